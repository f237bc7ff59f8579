/*
 * Registered in the handler's complete slot: for this request and a nonzero j it reports -2 with
 * no data to the caller's callback; a zero j or another request id is ignored.
 */
package com.nd.commplatform.versionupdate;

import com.nd.b.download.CompleteListener;
import com.nd.commplatform.NdCallbackListener;

final class RequestErrorListener implements CompleteListener {
	final AppDownloadTask owner;

	RequestErrorListener(AppDownloadTask appdowntask){
		owner = appdowntask;
	}

	public final void onComplete(int i, int j) {
		if (j == 0 || i != owner.requestId)
			return;
		if (owner.callback != null) {
			NdCallbackListener ndcallbacklistener = owner.callback;
			int l = -2;
			ndcallbacklistener.onResult(l, null);
		}
	}

}
