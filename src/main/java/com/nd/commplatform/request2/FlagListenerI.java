/*
 * Routes a nonzero-flag failure whose id equals the owning AppServiceInfoRequest's requestId to
 * the static handleError; other callbacks are ignored.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.FailureListener;

final class FlagListenerI implements FailureListener {

	final AppServiceInfoRequest owner;

	FlagListenerI(AppServiceInfoRequest appServiceInfoRequest) {
		owner = appServiceInfoRequest;
	}

	@Override
	public final void onFailure(int requestid, int flag) {

		if (requestid == owner.requestId && flag != 0) {

			AppServiceInfoRequest.handleError(owner);
		}

		return;
	}

}
