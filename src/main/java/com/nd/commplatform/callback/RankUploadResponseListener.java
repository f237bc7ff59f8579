/*
 * Routes the handler's onError callback into RankUploadRequest.handleResponse, but only when the
 * id matches the owner's current requestId.
 */
package com.nd.commplatform.callback;

import com.nd.b.download.ErrorListener;

final class RankUploadResponseListener implements
		ErrorListener {
	final RankUploadRequest owner;

	RankUploadResponseListener(RankUploadRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int id) {
		if (id == owner.requestId) {
			owner.handleResponse(id);
		}
	}
}
