/*
 * Hands an onError callback whose id matches the owner's requestId to the static
 * AppServiceInfoRequest.handleResponse, passing the owner and id.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.ErrorListener;

final class IdListenerI implements ErrorListener {

	final AppServiceInfoRequest owner;

	IdListenerI(AppServiceInfoRequest appServiceInfoRequest) {
		owner = appServiceInfoRequest;
	}

	@Override
	public final void onError(int requestid) {

		if (requestid == owner.requestId) {

			AppServiceInfoRequest.handleResponse(owner, requestid);
		}

		return;
	}
}
