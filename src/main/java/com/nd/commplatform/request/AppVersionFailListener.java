/*
 * Reports a connection error (-2) for AppVersionRequest when onFailure arrives for its current
 * requestId with a nonzero error code.
 */
package com.nd.commplatform.request;

import com.nd.b.download.FailureListener;

final class AppVersionFailListener implements FailureListener {
	final AppVersionRequest request;

	AppVersionFailListener(AppVersionRequest appVersionRequest) {
		request = appVersionRequest;
	}

	@Override
	public final void onFailure(int requestId, int errorCode) {
		if (requestId == request.requestId && errorCode != 0) {
			AppVersionRequest.handleConnectError(request);
		}
	}
}
