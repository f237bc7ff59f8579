/*
 * Reports a failed download to its owning dynamic page request, but only when the completion
 * status is nonzero and the id matches the owner's current request.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.CompleteListener;

final class AppInfoFailureListener implements CompleteListener {

	final DynamicPageRequest owner;
	
    AppInfoFailureListener(DynamicPageRequest dynamicPageRequest) {
    	owner = dynamicPageRequest;
	}

	@Override
	public final void onComplete(int id, int result) {
		if (result != 0 && id == owner.requestId) {
	        owner.notifyFailure();
		}
    }

}
