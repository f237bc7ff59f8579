/*
 * Routes onError callbacks to IconRequest.handleResponse, but only for the id held in that
 * request's requestId field.
 */
package com.nd.commplatform.request;

import com.nd.b.download.ErrorListener;

final class PrimaryDataListener implements ErrorListener {
	final IconRequest request;

	PrimaryDataListener(IconRequest primaryIconRequest) {
		request = primaryIconRequest;
	}

	@Override
	public final void onError(int requestId) {
		if (requestId == request.requestId) {
			IconRequest.handleResponse(request, requestId);
		}
	}
}
