/*
 * Routes onError callbacks to UserInfoRequest.handleResponse, but only when the id matches that
 * request's current requestId.
 */
package com.nd.commplatform.request;

import com.nd.b.download.ErrorListener;

final class QuaternaryDataListener implements ErrorListener {
	final UserInfoRequest request;

	QuaternaryDataListener(UserInfoRequest primaryUserInfoRequest) {
		request = primaryUserInfoRequest;
	}

	@Override
	public final void onError(int requestId) {
		if (requestId == request.requestId) {
			UserInfoRequest.handleResponse(request, requestId);
		}
	}
}
