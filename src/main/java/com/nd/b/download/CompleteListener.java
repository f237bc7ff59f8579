/*
 * Callback taking a task id and a status code, which DownloadHandler calls for message code 0.
 */
package com.nd.b.download;

public interface CompleteListener {
	
	public void onComplete(final int downloadId, final int statusCode);

}
