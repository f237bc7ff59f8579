/*
 * Callback taking a task id and a value, which DownloadHandler calls for message code 2.
 */
package com.nd.b.download;

public interface ResultListener {

	public void onResult(final int downloadId, final int responseCode);

}
