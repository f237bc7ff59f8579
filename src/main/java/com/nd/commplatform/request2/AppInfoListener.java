/*
 * Forwards the download layer's error callback to the owning page request's handleResponse, but
 * only for the id that request is currently tracking.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.ErrorListener;

final class AppInfoListener implements ErrorListener {

	final DynamicPageRequest owner;
	
    AppInfoListener(DynamicPageRequest dynamicPageRequest) {
    	owner = dynamicPageRequest;
	}

	@Override
	public final void onError(int id) {
		if (id == owner.requestId) {
	        owner.handleResponse(id);
		}
    }

}
