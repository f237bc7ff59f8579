/*
 * Routes onError callbacks to UserInfoRequest2.handleResponse, but only for the id held in that
 * request's requestId field.
 */
package com.nd.commplatform.request;

import com.nd.b.download.ErrorListener;

final class UserInfoDataListener implements ErrorListener {
	final UserInfoRequest2 request;

	UserInfoDataListener(UserInfoRequest2 ndUserInfoRequest) {
		request = ndUserInfoRequest;
	}

	@Override
	public final void onError(int requestId) {
		if (requestId == request.requestId) {
			UserInfoRequest2.handleResponse(request, requestId);
		}
	}
}
