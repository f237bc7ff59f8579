/*
 * Calls UserInfoRequest.handleFailure when onFailure arrives for the request's current requestId
 * with a nonzero error code.
 */
package com.nd.commplatform.request;

import com.nd.b.download.FailureListener;

final class QuaternaryFailListener implements FailureListener {
	final UserInfoRequest request;

	QuaternaryFailListener(UserInfoRequest primaryUserInfoRequest) {
		request = primaryUserInfoRequest;
	}

	@Override
	public final void onFailure(int requestId, int errorCode) {
		if (requestId == request.requestId && errorCode != 0) {
			UserInfoRequest.handleFailure(request);
		}
	}
}
