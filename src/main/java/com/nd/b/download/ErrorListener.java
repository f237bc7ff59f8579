/*
 * Callback taking only a task id, which DownloadHandler calls for message code 3.
 */
package com.nd.b.download;

public interface ErrorListener {
	
	public void onError(final int downloadId);

}
