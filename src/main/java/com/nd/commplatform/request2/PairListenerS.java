/*
 * Treats a completion callback with a nonzero returnedFlag and the owner's current requestId as a
 * failure, handing the owner to MsgTagRequest.handleError.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.CompleteListener;

final class PairListenerS implements CompleteListener {

	final MsgTagRequest owner;

	PairListenerS(MsgTagRequest msgTagRequest) {
		owner = msgTagRequest;
	}

	@Override
	public final void onComplete(int requestid, int returnedFlag) {

		if (returnedFlag != 0 && requestid == owner.requestId) {

			MsgTagRequest.handleError(owner);
		}

		return;
	}
}
