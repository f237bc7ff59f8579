/*
 * Treats a completion callback with a nonzero returnedFlag for the owner's current requestId as a
 * failure, calling SysMsgListRequest.handleError with a page list from createPageList.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.CompleteListener;

final class PairListenerH implements CompleteListener {

	final SysMsgListRequest owner;

	PairListenerH(SysMsgListRequest sysMsgListRequest) {
		owner = sysMsgListRequest;
	}

	@Override
	public final void onComplete(int requestid, int returnedFlag) {

		if (returnedFlag != 0 && requestid == owner.requestId) {

			SysMsgListRequest.handleError(owner, owner.createPageList());
		}

		return;
	}
}
