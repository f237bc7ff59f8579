/*
 * Calls the owning FeedbackRequest's notifyFailure when a completion callback has a nonzero
 * returnedFlag and matches that request's current requestId.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.CompleteListener;

final class PairListenerA implements CompleteListener {

	final FeedbackRequest owner;

	PairListenerA(FeedbackRequest feedbackRequest) {
		owner = feedbackRequest;
	}

	@Override
	public final void onComplete(int requestid, int returnedFlag) {

		if (returnedFlag != 0 && requestid == owner.requestId) {

			owner.notifyFailure();
		}

		return;
	}
}
