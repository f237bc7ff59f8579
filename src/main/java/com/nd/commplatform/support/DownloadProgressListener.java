/*
 * Callback interface a download reports its state, byte counts and failure through.
 */
package com.nd.commplatform.support;

/** Follows one file download: HTTP state, bytes so far of the total, and the failure of a task. */
public interface DownloadProgressListener {
	void onStateChanged(int state);

	void onProgress(long downloaded, long totalSize);

	void onFailed(int taskId);
}
