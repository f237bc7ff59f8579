/*
 * Treats a completion callback with a nonzero returnedFlag and the owner's current requestId as a
 * failure, handing the owner to AppInfoRequest.handleError.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.CompleteListener;

final class PairListenerO implements CompleteListener {

	final AppInfoRequest owner;

	PairListenerO(AppInfoRequest appInfoRequest) {
		owner = appInfoRequest;
	}

	@Override
	public final void onComplete(int requestid, int returnedFlag) {

		if (returnedFlag != 0 && requestid == owner.requestId) {

			AppInfoRequest.handleError(owner);
		}

		return;
	}
}
