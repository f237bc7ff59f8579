/*
 * On a completion callback with a nonzero exception id for the owner's current request, reports
 * failure to the dynamic list request and passes it a page list that the owner builds.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.CompleteListener;

final class UserMsgFailureListener implements CompleteListener {
	
	final DynamicListRequest owner;
	
    UserMsgFailureListener(DynamicListRequest dynamicListRequest) {
    	owner  = dynamicListRequest;
	}

	@Override
	public final void onComplete(int id, int exceptionId) {
		if (exceptionId != 0 && id == owner.requestId) {
	        owner.notifyFailure(owner.buildPageList());
		}
    }

}
