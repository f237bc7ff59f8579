/*
 * Calls EmotionRequest.handleFailure when onFailure arrives for the request's current requestId
 * with a nonzero error code.
 */
package com.nd.commplatform.request;

import com.nd.b.download.FailureListener;

final class QuinaryFailListener implements FailureListener {
	final EmotionRequest request;

	QuinaryFailListener(EmotionRequest ndEmotionRequest) {
		request = ndEmotionRequest;
	}

	@Override
	public final void onFailure(int requestId, int errorCode) {
		if (requestId == request.requestId && errorCode != 0) {
			EmotionRequest.handleFailure(request);
		}
	}
}
