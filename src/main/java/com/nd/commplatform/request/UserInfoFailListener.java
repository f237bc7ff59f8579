/*
 * Reports a connection error (-2) for UserInfoRequest2 when onFailure arrives for its current
 * requestId with a nonzero error code; zero is ignored.
 */
package com.nd.commplatform.request;

import com.nd.b.download.FailureListener;

final class UserInfoFailListener implements FailureListener {
	final UserInfoRequest2 request;

	UserInfoFailListener(UserInfoRequest2 ndUserInfoRequest) {
		request = ndUserInfoRequest;
	}

	@Override
	public final void onFailure(int requestId, int errorCode) {
		if (requestId == request.requestId && errorCode != 0) {
			UserInfoRequest2.handleConnectError(request);
		}
	}
}
