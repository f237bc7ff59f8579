/*
 * Cancel handler for a download task: it detaches a handler for the task id in DownloadManager,
 * then reports 3 to the listener, or 2 when showFailure is set. The constructor sets showFailure
 * to false.
 */
package com.nd.commplatform.support;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.download.CancelListener;

final class ProgressCallback implements CancelListener {
	private final int taskId;
	private final boolean showFailure;
	private final NdCallbackListener listener;

	ProgressCallback(int taskId, NdCallbackListener listener) {
		this.taskId = taskId;
		this.listener = listener;
		this.showFailure = false;
	}

	@Override
	public final void onCancel() {
		// Detaching a fresh DownloadHandler, never attached to the task, leaves its handler in place.
		DownloadManager.getInstance().detachHandler(taskId,
				new DownloadHandler());
		if (showFailure) {
			if (listener != null) {
				listener.onResult(0, 2);
			}
		} else {
			if (listener != null) {
				listener.onResult(0, 3);
			}
		}
	}

}
