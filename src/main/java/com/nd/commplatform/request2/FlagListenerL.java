/*
 * Routes a nonzero-flag failure whose id equals the owning NewMsgCountRequest's requestId to the
 * static handleError; other callbacks are ignored.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.FailureListener;

final class FlagListenerL implements FailureListener {

	final NewMsgCountRequest owner;

	FlagListenerL(NewMsgCountRequest newMsgCountRequest) {
		owner = newMsgCountRequest;
	}

	@Override
	public final void onFailure(int requestid, int flag) {

		if (requestid == owner.requestId && flag != 0) {

			NewMsgCountRequest.handleError(owner);
		}

		return;
	}

}
