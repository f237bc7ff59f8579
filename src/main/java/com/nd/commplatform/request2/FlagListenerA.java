/*
 * Calls the owning FeedbackRequest's notifyFailure when a failure callback carries that request's
 * current requestId and a nonzero flag.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.FailureListener;

final class FlagListenerA implements FailureListener {

	final FeedbackRequest owner;

	FlagListenerA(FeedbackRequest feedbackRequest) {
		owner = feedbackRequest;
	}

	@Override
	public final void onFailure(int requestid, int flag) {

		if (requestid == owner.requestId && flag != 0) {

			owner.notifyFailure();
		}

		return;
	}

}
