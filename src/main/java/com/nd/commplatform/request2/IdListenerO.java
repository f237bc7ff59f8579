/*
 * Hands an onError callback whose id matches the owner's requestId to the static
 * AppInfoRequest.handleResponse with owner and id.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.ErrorListener;

final class IdListenerO implements ErrorListener {

	final AppInfoRequest owner;

	IdListenerO(AppInfoRequest appInfoRequest) {
		owner = appInfoRequest;
	}

	@Override
	public final void onError(int requestid) {

		if (requestid == owner.requestId) {

			AppInfoRequest.handleResponse(owner, requestid);
		}

		return;
	}
}
