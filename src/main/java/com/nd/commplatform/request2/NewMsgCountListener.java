/*
 * Passes the download layer's error callback to the owning dynamic list request's handleResponse,
 * but only when the id matches that request's current requestId.
 */
package com.nd.commplatform.request2;

import com.nd.b.download.ErrorListener;

final class NewMsgCountListener implements ErrorListener {
	
	final DynamicListRequest owner;
	
    NewMsgCountListener(DynamicListRequest dynamicListRequest) {
    	owner = dynamicListRequest;
	}

	@Override
	public final void onError(int id) {
		if (id == owner.requestId) {
	        owner.handleResponse(id);
		}
    }

}
