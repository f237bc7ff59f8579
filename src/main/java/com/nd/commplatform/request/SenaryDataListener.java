/*
 * Routes onError callbacks to PermissionRequest.handleResponse, but only when the id matches that
 * request's current requestId.
 */
package com.nd.commplatform.request;

import com.nd.b.download.ErrorListener;

final class SenaryDataListener implements ErrorListener {
	final PermissionRequest request;

	SenaryDataListener(PermissionRequest primaryPermissionRequest) {
		request = primaryPermissionRequest;
	}

	@Override
	public final void onError(int requestId) {
		if (requestId == request.requestId) {
			PermissionRequest.handleResponse(request, requestId);
		}
	}
}
