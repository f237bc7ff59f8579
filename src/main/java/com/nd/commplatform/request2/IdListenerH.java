/*
 * Hands an onError callback whose id matches the owner's requestId to the static
 * SysMsgListRequest.handleResponse, passing the owner and id.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.ErrorListener;

final class IdListenerH implements ErrorListener {

	final SysMsgListRequest owner;

	IdListenerH(SysMsgListRequest sysMsgListRequest) {
		owner = sysMsgListRequest;
	}

	@Override
	public final void onError(int requestid) {

		if (requestid == owner.requestId) {

			SysMsgListRequest.handleResponse(owner, requestid);
		}

		return;
	}
}
