/*
 * Reports a connection error (-2) for UserInfoRequest2 when onComplete arrives for its current
 * requestId with a nonzero response code.
 */
package com.nd.commplatform.request;

import com.nd.b.download.CompleteListener;

final class UserInfoErrorListener implements CompleteListener {
	final UserInfoRequest2 request;

	UserInfoErrorListener(UserInfoRequest2 ndUserInfoRequest) {
		request = ndUserInfoRequest;
	}

	@Override
	public final void onComplete(int requestId, int responseCode) {
		if (responseCode != 0 && requestId == request.requestId) {
			UserInfoRequest2.handleConnectError(request);
		}
	}
}
