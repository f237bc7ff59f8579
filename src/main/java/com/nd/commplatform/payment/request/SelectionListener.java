/*
 * Passes an error callback to the owning balance request's response handler when the reported id
 * equals the owner's request id; other ids are ignored.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.ErrorListener;

final class SelectionListener implements ErrorListener{
	
	final VirtualCurrencyBalanceRequest owner;

	SelectionListener(VirtualCurrencyBalanceRequest request) {
		owner = request;
	}

	@Override
	public void onError(int requestId) {
		if (requestId == owner.requestId) {
			VirtualCurrencyBalanceRequest.handleResponse(owner, requestId);
		}
	}

}
