/*
 * Routes a nonzero-flag failure whose id equals the owning MsgTagRequest's requestId to the static
 * handleError; other callbacks are ignored.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.FailureListener;

final class FlagListenerS implements FailureListener {

	final MsgTagRequest owner;

	FlagListenerS(MsgTagRequest msgTagRequest) {
		owner = msgTagRequest;
	}

	@Override
	public final void onFailure(int requestid, int flag) {

		if (requestid == owner.requestId && flag != 0) {

			MsgTagRequest.handleError(owner);
		}

		return;
	}

}
