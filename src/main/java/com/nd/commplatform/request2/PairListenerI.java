/*
 * Treats a completion callback with a nonzero returnedFlag and the owner's current requestId as a
 * failure, handing the owner to the static AppServiceInfoRequest.handleError.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.CompleteListener;

final class PairListenerI implements CompleteListener {

	final AppServiceInfoRequest owner;

	PairListenerI(AppServiceInfoRequest appServiceInfoRequest) {
		owner = appServiceInfoRequest;
	}

	@Override
	public final void onComplete(int requestid, int returnedFlag) {

		if (returnedFlag != 0 && requestid == owner.requestId) {

			AppServiceInfoRequest.handleError(owner);
		}

		return;
	}
}
