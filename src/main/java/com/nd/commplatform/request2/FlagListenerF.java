/*
 * Calls the owning DynamicPageRequest's notifyFailure when a failure callback carries that
 * request's current requestId and a nonzero flag.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.FailureListener;

final class FlagListenerF implements FailureListener {

	final DynamicPageRequest owner;

	FlagListenerF(DynamicPageRequest dynamicPageRequest) {
		owner = dynamicPageRequest;
	}

	@Override
	public final void onFailure(int requestid, int flag) {

		if (requestid == owner.requestId && flag != 0) {

			owner.notifyFailure();
		}

		return;
	}

}
