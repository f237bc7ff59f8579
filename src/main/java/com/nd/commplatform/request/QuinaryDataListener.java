/*
 * Routes onError callbacks to EmotionRequest.handleResponse, but only for the id held in that
 * request's requestId field.
 */
package com.nd.commplatform.request;

import com.nd.b.download.ErrorListener;

final class QuinaryDataListener implements ErrorListener {
	final EmotionRequest request;

	QuinaryDataListener(EmotionRequest ndEmotionRequest) {
		request = ndEmotionRequest;
	}

	@Override
	public final void onError(int requestId) {
		if (requestId == request.requestId) {
			EmotionRequest.handleResponse(request, requestId);
		}
	}
}
