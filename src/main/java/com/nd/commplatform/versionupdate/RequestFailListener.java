/*
 * Registered as the failure listener: for this request and a nonzero j it reports -2 with no data
 * to the callback; a zero j or another request id is ignored.
 */
package com.nd.commplatform.versionupdate;

import com.nd.b.download.FailureListener;
import com.nd.commplatform.NdCallbackListener;

final class RequestFailListener implements FailureListener {
	final AppDownloadTask owner;

	RequestFailListener(AppDownloadTask appdowntask){
		owner = appdowntask;
	}

	public final void onFailure(int i, int j)
	{
		if (i != owner.requestId || j == 0)
			return;
		if (owner.callback != null) {
			NdCallbackListener ndcallbacklistener = owner.callback;
			int l = -2;
			ndcallbacklistener.onResult(l, null);
		}
	}
}
