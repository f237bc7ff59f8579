/*
 * Callback taking a task id and a value, which DownloadHandler calls for message code 1.
 */
package com.nd.b.download;

public interface ProgressListener {
	
	public void onProgress(final int downloadId, final int progress);

}
