/*
 * Routes a nonzero-flag failure for the owner's current requestId to the static
 * SysMsgListRequest.handleError, together with a page list from createPageList.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.FailureListener;

final class FlagListenerH implements FailureListener {

	final SysMsgListRequest owner;

	FlagListenerH(SysMsgListRequest sysMsgListRequest) {
		owner = sysMsgListRequest;
	}

	@Override
	public final void onFailure(int requestid, int flag) {

		if (requestid == owner.requestId && flag != 0) {

			SysMsgListRequest.handleError(owner, owner.createPageList());
		}

		return;
	}

}
