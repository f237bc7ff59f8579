/*
 * Calls UserInfoRequest.handleFailure when onComplete arrives for the request's current requestId
 * with a nonzero response code; zero is ignored.
 */
package com.nd.commplatform.request;

import com.nd.b.download.CompleteListener;

final class QuaternaryErrorListener implements CompleteListener {
	final UserInfoRequest request;

	QuaternaryErrorListener(UserInfoRequest primaryUserInfoRequest) {
		request = primaryUserInfoRequest;
	}

	@Override
	public final void onComplete(int requestId, int responseCode) {
		if (responseCode != 0 && requestId == request.requestId) {
			UserInfoRequest.handleFailure(request);
		}
	}
}
