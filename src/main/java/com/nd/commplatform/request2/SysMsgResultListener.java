/*
 * Calls the owning friend message send request's notifyFailure when a failure callback arrives for
 * that request's current id with a nonzero result code.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.FailureListener;

final class SysMsgResultListener implements FailureListener {

	final FriendMessageSendRequest owner;
	
    SysMsgResultListener(FriendMessageSendRequest friendMessageSendRequest) {
    	owner = friendMessageSendRequest;
	}

	@Override
	public final void onFailure(int requestId, int resultCode) {
		if (requestId == owner.requestId && resultCode != 0) {
			owner.notifyFailure();
		}
    }

}
