/*
 * Treats a completion callback with a nonzero returnedFlag for the owner's current requestId as a
 * failure, calling UserMsgListRequest.handleError with a page list from createPageList.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.CompleteListener;

final class PairListenerP implements CompleteListener {

	final UserMsgListRequest owner;

	PairListenerP(UserMsgListRequest userMsgListRequest) {
		owner = userMsgListRequest;
	}

	@Override
	public final void onComplete(int requestid, int returnedFlag) {

		if (returnedFlag != 0 && requestid == owner.requestId) {

			UserMsgListRequest.handleError(owner, owner.createPageList());
		}

		return;
	}

}
