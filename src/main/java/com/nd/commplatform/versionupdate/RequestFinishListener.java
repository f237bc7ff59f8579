/*
 * Registered in the handler's error slot: for this request it detaches the handler from the
 * manager, reports 0 with the downloaded file path to the callback, then calls onFailed with the
 * task id.
 */
package com.nd.commplatform.versionupdate;

import com.nd.b.download.DownloadManager;
import com.nd.b.download.ErrorListener;

final class RequestFinishListener implements ErrorListener {
	final AppDownloadTask owner;

	RequestFinishListener(AppDownloadTask appdowntask){
		owner = appdowntask;
	}

	public final void onError(int i)
	{
		if (i != owner.requestId)
			return;
		try {
			DownloadManager downloadmanager = DownloadManager.getInstance();
			downloadmanager.detachHandler(owner.requestId, owner.request);
		}catch(Exception exception) {
			exception.printStackTrace();
		}
		if (owner.callback != null) {
			DownloadManager downloadmanager1 = DownloadManager.getInstance();
			owner.callback.onResult(0, downloadmanager1.getFilePath(owner.requestId));
		}
		if (owner.listener != null) {
			owner.listener.onFailed(owner.taskId);
		}
	}
}
