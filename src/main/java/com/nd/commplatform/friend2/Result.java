/*
 * Plain pair of an integer code and a payload object, delivered in arrays to ResultCallback.
 */
package com.nd.commplatform.friend2;

public final class Result {
	public int code;

	public Object payload;
}
