/*
 * Calls PortraitRequest.handleFailure when onComplete arrives for the request's current requestId
 * with a nonzero response code; zero is ignored.
 */
package com.nd.commplatform.request;

import com.nd.b.download.CompleteListener;

final class SecondaryErrorListener implements CompleteListener {
	final PortraitRequest request;

	SecondaryErrorListener(PortraitRequest primaryPortraitRequest) {
		request = primaryPortraitRequest;
	}

	@Override
	public final void onComplete(int requestId, int responseCode) {
		if (responseCode != 0 && requestId == request.requestId) {
			PortraitRequest.handleFailure(request);
		}
	}
}
