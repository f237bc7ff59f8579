/*
 * Empty marker interface declaring no methods.
 */
package com.nd.commplatform.content;

public interface Navigable {
}
