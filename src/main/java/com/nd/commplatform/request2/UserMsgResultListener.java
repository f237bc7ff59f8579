/*
 * On a failure callback with a nonzero result for the owner's current request id, hands the owning
 * dynamic list request a newly built page list through notifyFailure.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.FailureListener;

final class UserMsgResultListener implements FailureListener {

	final DynamicListRequest owner;
	
    UserMsgResultListener(DynamicListRequest dynamicListRequest) {
    	owner  = dynamicListRequest;
	}

	@Override
	public final void onFailure(int id, int result) {
		if (id == owner.requestId && result != 0) {
	        owner.notifyFailure(owner.buildPageList());
		}
    }

}
