/*
 * Routes onError callbacks to PortraitRequest.handleResponse, but only when the id matches that
 * request's current requestId.
 */
package com.nd.commplatform.request;

import com.nd.b.download.ErrorListener;

final class SecondaryDataListener implements ErrorListener {
	final PortraitRequest request;

	SecondaryDataListener(PortraitRequest primaryPortraitRequest) {
		request = primaryPortraitRequest;
	}

	@Override
	public final void onError(int requestId) {
		if (requestId == request.requestId) {
			PortraitRequest.handleResponse(request, requestId);
		}
	}
}
