/*
 * Treats a completion callback with a nonzero returnedFlag for the owning
 * ThirdPlatformUserListRequest's current id as a failure, reporting -2 with no result object.
 */
package com.nd.commplatform.request3;

import com.nd.b.download.CompleteListener;

final class ThirdPlatformUserListRequestPairListener implements CompleteListener {


	final ThirdPlatformUserListRequest owner;

	 ThirdPlatformUserListRequestPairListener(ThirdPlatformUserListRequest thirdPlatformUserListRequest) {
		owner = thirdPlatformUserListRequest;
	}

	@Override
	public final void onComplete(int requestid, int returnedFlag) {

		if (returnedFlag != 0 &&
				requestid == owner.requestId) {

			owner.notifyListener(-2, null);
		}

		return;
	}
}
