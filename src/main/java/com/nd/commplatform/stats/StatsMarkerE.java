/*
 * Declares an empty public final class with no fields or methods.
 */
package com.nd.commplatform.stats;

public final class StatsMarkerE
{
}
