/*
 * Error listener for one ThirdPlatformConfigRequest; it calls onRequestComplete only when the
 * reported id equals the request's current requestId.
 */
package com.nd.commplatform.login;

import com.nd.b.download.ErrorListener;

final class IntListenerE implements ErrorListener {

    IntListenerE(ThirdPlatformConfigRequest request) {
    	owner = request;
    }

    @Override
    public final void onError(int requestId) {
    	if (requestId == owner.requestId) {
    		owner.onRequestComplete(requestId);
    	}
    }
    
    final ThirdPlatformConfigRequest owner;
}
