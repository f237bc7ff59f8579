/*
 * Calls PermissionRequest.handleFailure when onComplete arrives for the request's current
 * requestId with a nonzero response code; zero is ignored.
 */
package com.nd.commplatform.request;

import com.nd.b.download.CompleteListener;

final class SenaryErrorListener implements CompleteListener {
	final PermissionRequest request;

	SenaryErrorListener(PermissionRequest primaryPermissionRequest) {
		request = primaryPermissionRequest;
	}

	@Override
	public final void onComplete(int requestId, int responseCode) {
		if (responseCode != 0 && requestId == request.requestId) {
			PermissionRequest.handleFailure(request);
		}
	}
}
