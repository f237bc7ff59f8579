/*
 * Routes a nonzero-flag failure whose id equals the owning AppInfoRequest's requestId to the
 * static handleError; other callbacks are ignored.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.FailureListener;

final class FlagListenerO implements FailureListener {

	final AppInfoRequest owner;

	FlagListenerO(AppInfoRequest appInfoRequest) {
		owner = appInfoRequest;
	}

	@Override
	public final void onFailure(int requestid, int flag) {

		if (requestid == owner.requestId && flag != 0) {

			AppInfoRequest.handleError(owner);
		}

		return;
	}

}
