/*
 * Calls PhotoRequest.handleFailure when onComplete arrives for the request's current requestId
 * with a nonzero response code; zero is ignored.
 */
package com.nd.commplatform.request;

import com.nd.b.download.CompleteListener;

final class TertiaryErrorListener implements CompleteListener {
	final PhotoRequest request;

	TertiaryErrorListener(PhotoRequest primayPhotoRequest) {
		request = primayPhotoRequest;
	}

	@Override
	public final void onComplete(int requestId, int responseCode) {
		if (responseCode != 0 && requestId == request.requestId) {
			PhotoRequest.handleFailure(request);
		}
	}
}
