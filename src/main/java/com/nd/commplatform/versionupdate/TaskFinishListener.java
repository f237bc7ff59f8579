/*
 * Error-slot listener for DownloadTask that, for its own session, posts state 2 at 100 percent to
 * show the finished notification and then detaches the handler from the manager.
 */
package com.nd.commplatform.versionupdate;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.ErrorListener;

final class TaskFinishListener implements ErrorListener {
	final DownloadTask owner;

	TaskFinishListener(DownloadTask downloadtask){
		owner = downloadtask;
	}

	public final void onError(int i)
	{
		if (i != owner.sessionId)
			return;
		// Posted before detaching, so the finished update is queued even if the detach throws.
		owner.postProgress(2, 100);
		try {
			DownloadManager downloadmanager = DownloadManager.getInstance();
			int j = owner.sessionId;
			DownloadHandler requesthandler = owner.request;
			downloadmanager.detachHandler(j, requesthandler);
		}catch(Exception exception) {
			exception.printStackTrace();
		}
	}
	
}
