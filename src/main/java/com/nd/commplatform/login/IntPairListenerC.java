/*
 * Failure listener for an AccountNameLoginRequest: it calls onRequestFailed only when the id
 * matches the request's requestId and the error code is nonzero; a zero code is ignored.
 */
package com.nd.commplatform.login;

import com.nd.b.download.FailureListener;

final class IntPairListenerC implements FailureListener {

    IntPairListenerC(AccountNameLoginRequest request) {
    	owner = request;
    }

    @Override
    public final void onFailure(int requestId, int errorCode) {
    	if (requestId == owner.requestId) {
    		if (errorCode != 0) {
    			owner.onRequestFailed();
    		}
    	}
    }
    
    final AccountNameLoginRequest owner;
}
