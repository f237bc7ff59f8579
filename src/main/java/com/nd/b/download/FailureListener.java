/*
 * Callback taking a task id and a failure code, called for message code -1.
 */
package com.nd.b.download;

public interface FailureListener {
	
	public void onFailure(final int downloadId, final int statusCode);

}
