package com.nd.commplatform.versionupdate;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.ErrorListener;
import com.nd.commplatform.NdCallbackListener;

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
			int j = owner.requestId;
			DownloadHandler requesthandler = owner.request;
			downloadmanager.detachHandler(j, requesthandler);
		}catch(Exception exception) {
			exception.printStackTrace();
		}
		if (owner.callback != null) {
			NdCallbackListener ndcallbacklistener = owner.callback;
			DownloadManager downloadmanager1 = DownloadManager.getInstance();
			int k = owner.requestId;
			String s = downloadmanager1.getFilePath(k);
			ndcallbacklistener.onResult(0, s);
		}
		if (owner.listener != null) {
			int l = owner.taskId;
			owner.listener.onFailed(l);
		}
	}
}
