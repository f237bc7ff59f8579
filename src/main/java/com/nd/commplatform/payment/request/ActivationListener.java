/*
 * Forwards a download failure to the owning balance request's failure handler, but only when the
 * reported id matches the owner's request id and the error code is nonzero.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.FailureListener;

final class ActivationListener implements FailureListener{
	
	final VirtualCurrencyBalanceRequest owner;

	ActivationListener(VirtualCurrencyBalanceRequest request) {
		owner = request;
	}

	@Override
	public void onFailure(int requestId, int errorCode) {
		if (requestId == owner.requestId && errorCode != 0 ) {
			VirtualCurrencyBalanceRequest.handleFailure(owner);
		}
	}
}
