/*
 * Positive codes become negative, zero and negatives pass unchanged: 5 gives -5, -3 stays -3.
 */
package com.nd.commplatform.support;

/**
 * Turns a code from the server into the code the SDK's callers get: 0 stays success, the
 * client's own codes are negative already, and a server code n is delivered as -n.
 */
public final class ResultCodeMapper {

	public static int mapResultCode(final int code) {
		return code > 0 ? -code : code;
	}
}
