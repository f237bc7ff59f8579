/*
 * Passes an onError callback to FeedbackRequest.handleResponse when its id equals the owner's
 * requestId; callbacks for other requests are dropped.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.ErrorListener;

final class IdListenerA implements ErrorListener {

	final FeedbackRequest owner;

	IdListenerA(FeedbackRequest feedbackRequest) {
		owner = feedbackRequest;
	}

	@Override
	public final void onError(int requestid) {

		if (requestid == owner.requestId) {

			owner.handleResponse(requestid);
		}

		return;
	}
}
