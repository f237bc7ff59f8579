/*
 * On a completion callback, treats a nonzero error code for the owner's request id as a failure
 * and hands the owner to its failure handler; a zero code does nothing here.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.CompleteListener;

final class ToggleListener implements CompleteListener {

	final VirtualCurrencyBalanceRequest owner;

	ToggleListener(VirtualCurrencyBalanceRequest request) {
		owner = request;
	}

	@Override
	public void onComplete(int requestId, int errorCode) {
		if (errorCode != 0 && requestId == owner.requestId) {
			VirtualCurrencyBalanceRequest.handleFailure(owner);
		}
	}
}
