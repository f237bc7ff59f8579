/*
 * Turns a completion callback into a failure notice for the owning friend message send request,
 * calling notifyFailure only when the exception id is nonzero and the request id matches the
 * owner's.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.CompleteListener;

final class SysMsgFailureListener implements CompleteListener {

	final FriendMessageSendRequest owner;
	
    SysMsgFailureListener(FriendMessageSendRequest friendMessageSendRequest) {
    	owner = friendMessageSendRequest;
	}

	@Override
	public final void onComplete(int requestId, int exceptionId) {
		if (exceptionId != 0 && requestId == owner.requestId) {
			owner.notifyFailure();
		}
    }

}
