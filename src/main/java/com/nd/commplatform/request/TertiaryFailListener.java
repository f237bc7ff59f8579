/*
 * Calls PhotoRequest.handleFailure when onFailure arrives for the request's current requestId with
 * a nonzero error code.
 */
package com.nd.commplatform.request;

import com.nd.b.download.FailureListener;

final class TertiaryFailListener implements FailureListener {
	final PhotoRequest request;

	TertiaryFailListener(PhotoRequest primayPhotoRequest) {
		request = primayPhotoRequest;
	}

	@Override
	public final void onFailure(int requestId, int errorCode) {
		if (requestId == request.requestId && errorCode != 0) {
			PhotoRequest.handleFailure(request);
		}
	}
}
