/*
 * A plain holder whose data stays null until the engine reads a 200 reply.
 */
package com.nd.b.download;

/**
 * Receives the body of a POST reply; the engine fills it before it reports the task finished.
 */
public class HttpResponse2 {

	byte[] data;

	public byte[] getData() {
		return data;
	}
}
