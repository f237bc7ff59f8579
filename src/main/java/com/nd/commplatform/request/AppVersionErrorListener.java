/*
 * Reports a connection error (-2) for AppVersionRequest when onComplete arrives for its current
 * requestId with a nonzero response code; zero is ignored.
 */
package com.nd.commplatform.request;

import com.nd.b.download.CompleteListener;

final class AppVersionErrorListener implements CompleteListener {
	final AppVersionRequest request;

	AppVersionErrorListener(AppVersionRequest appVersionRequest) {
		request = appVersionRequest;
	}

	@Override
	public final void onComplete(int requestId, int responseCode) {
		if (responseCode != 0 && requestId == request.requestId) {
			AppVersionRequest.handleConnectError(request);
		}
	}
}
