/*
 * Calls PortraitRequest.handleFailure when onFailure arrives for the request's current requestId
 * with a nonzero error code.
 */
package com.nd.commplatform.request;

import com.nd.b.download.FailureListener;

final class SecondaryFailListener implements FailureListener {
	final PortraitRequest request;

	SecondaryFailListener(PortraitRequest ndPortraitRequest) {
		request = ndPortraitRequest;
	}

	@Override
	public final void onFailure(int requestId, int errorCode) {
		if (requestId == request.requestId && errorCode != 0) {
			PortraitRequest.handleFailure(request);
		}
	}
}
