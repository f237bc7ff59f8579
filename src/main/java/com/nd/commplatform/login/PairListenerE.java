/*
 * Completion listener that treats any nonzero result for its ThirdPlatformConfigRequest's own id
 * as a failure; a zero result, or another request's id, does nothing.
 */
package com.nd.commplatform.login;

import com.nd.b.download.CompleteListener;

final class PairListenerE implements CompleteListener {

    PairListenerE(ThirdPlatformConfigRequest request) {
    	owner = request;
    }

    @Override
    public final void onComplete(int requestId, int result) {
    	if (result != 0) {
    		if (requestId == owner.requestId) {
    			owner.onRequestFailed();
    		}
    	}
    }
    
    final ThirdPlatformConfigRequest owner;
}
