/*
 * Calls PermissionRequest.handleFailure when onFailure arrives for the request's current requestId
 * with a nonzero error code; zero is ignored.
 */
package com.nd.commplatform.request;

import com.nd.b.download.FailureListener;

final class SenaryFailListener implements FailureListener {
	final PermissionRequest request;

	SenaryFailListener(PermissionRequest primaryPermissionRequest) {
		request = primaryPermissionRequest;
	}

	@Override
	public final void onFailure(int requestId, int errorCode) {
		if (requestId == request.requestId && errorCode != 0) {
			PermissionRequest.handleFailure(request);
		}
	}
}
