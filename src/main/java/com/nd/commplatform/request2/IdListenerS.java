/*
 * Hands an onError callback whose id matches the owner's requestId to the static
 * MsgTagRequest.handleResponse with owner and id.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.ErrorListener;

final class IdListenerS implements ErrorListener {

	final MsgTagRequest owner;

	IdListenerS(MsgTagRequest msgTagRequest) {
		owner = msgTagRequest;
	}

	@Override
	public final void onError(int requestid) {

		if (requestid == owner.requestId) {

			MsgTagRequest.handleResponse(owner, requestid);
		}
		return;
	}
}
