/*
 * Calls IconRequest.handleFailure when onFailure arrives for the request's current requestId with
 * a nonzero error code.
 */
package com.nd.commplatform.request;

import com.nd.b.download.FailureListener;

final class PrimaryFailListener implements FailureListener {
	final IconRequest request;

	PrimaryFailListener(IconRequest primaryIconRequest) {
		request = primaryIconRequest;
	}

	@Override
	public final void onFailure(int requestId, int errorCode) {
		if (requestId == request.requestId && errorCode != 0) {
			IconRequest.handleFailure(request);
		}
	}
}
