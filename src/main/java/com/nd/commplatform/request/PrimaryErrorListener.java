/*
 * Calls IconRequest.handleFailure when onComplete arrives for the request's current requestId with
 * a nonzero response code.
 */
package com.nd.commplatform.request;

import com.nd.b.download.CompleteListener;

final class PrimaryErrorListener implements CompleteListener {
	final IconRequest request;

	PrimaryErrorListener(IconRequest primaryIconRequest) {
		request = primaryIconRequest;
	}

	@Override
	public final void onComplete(int requestId, int responseCode) {
		if (responseCode != 0 && requestId == request.requestId) {
			IconRequest.handleFailure(request);
		}
	}
}
