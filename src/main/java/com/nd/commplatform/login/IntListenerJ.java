/*
 * Error listener for one UserPasswordLoginRequest; it calls onRequestComplete only when the
 * reported id equals the request's current requestId.
 */
package com.nd.commplatform.login;

import com.nd.b.download.ErrorListener;

final class IntListenerJ implements ErrorListener {

    IntListenerJ(UserPasswordLoginRequest request) {
    	owner = request;
    }

    @Override
    public final void onError(int requestId) {
    	if (requestId == owner.requestId) {
    		owner.onRequestComplete(requestId);
    	}
    }
    
    final UserPasswordLoginRequest owner;
}
