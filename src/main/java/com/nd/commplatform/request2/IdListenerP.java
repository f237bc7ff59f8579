/*
 * Hands an onError callback whose id matches the owner's requestId to the static
 * UserMsgListRequest.handleResponse with owner and id.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.ErrorListener;

final class IdListenerP implements ErrorListener {

	final UserMsgListRequest owner;

	IdListenerP(UserMsgListRequest userMsgListRequest) {
		owner = userMsgListRequest;
	}

	@Override
	public final void onError(int requestid) {

		if (requestid == owner.requestId) {

			UserMsgListRequest.handleResponse(owner, requestid);
		}

		return;
	}
}
