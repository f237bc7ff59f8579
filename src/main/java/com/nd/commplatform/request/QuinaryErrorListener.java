/*
 * Calls EmotionRequest.handleFailure when onComplete arrives for the request's current requestId
 * with a nonzero response code; zero is ignored.
 */
package com.nd.commplatform.request;

import com.nd.b.download.CompleteListener;

final class QuinaryErrorListener implements CompleteListener {
	final EmotionRequest request;

	QuinaryErrorListener(EmotionRequest ndEmotionRequest) {
		request = ndEmotionRequest;
	}

	@Override
	public final void onComplete(int requestId, int responseCode) {
		if (responseCode != 0 && requestId == request.requestId) {
			EmotionRequest.handleFailure(request);
		}
	}
}
