/*
 * Routes onError callbacks to PhotoRequest.handleResponse, but only for the id held in that
 * request's requestId field.
 */
package com.nd.commplatform.request;

import com.nd.b.download.ErrorListener;

final class TertiaryDataListener implements ErrorListener {
	final PhotoRequest request;

	TertiaryDataListener(PhotoRequest primayPhotoRequest) {
		request = primayPhotoRequest;
	}

	@Override
	public final void onError(int requestId) {
		if (requestId == request.requestId) {
			PhotoRequest.handleResponse(request, requestId);
		}
	}
}
