/*
 * Declares an empty public class that holds no state or behavior.
 */
package com.nd.commplatform.model;

public class Placeholder {
}
