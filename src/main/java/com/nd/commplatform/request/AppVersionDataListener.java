/*
 * Routes onError callbacks to AppVersionRequest.handleResponse, but only when the id matches the
 * request's latest requestId; other ids are ignored.
 */
package com.nd.commplatform.request;

import com.nd.b.download.ErrorListener;

final class AppVersionDataListener implements ErrorListener {
	final AppVersionRequest request;

	AppVersionDataListener(AppVersionRequest appVersionRequest) {
		request = appVersionRequest;
	}

	@Override
	public final void onError(int requestId) {
		if (requestId == request.requestId) {
			AppVersionRequest.handleResponse(request, requestId);
		}
	}
}
