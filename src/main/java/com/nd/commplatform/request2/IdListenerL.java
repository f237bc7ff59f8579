/*
 * Hands an onError callback whose id matches the owner's requestId to the static
 * NewMsgCountRequest.handleResponse with owner and id.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.ErrorListener;

final class IdListenerL implements ErrorListener {

	final NewMsgCountRequest owner;

	IdListenerL(NewMsgCountRequest newMsgCountRequest) {
		owner = newMsgCountRequest;
	}

	@Override
	public final void onError(int requestid) {

		if (requestid == owner.requestId) {

			NewMsgCountRequest.handleResponse(owner, requestid);
		}

		return;
	}
}
