/*
 * Callback for an AutoLoginRequest that, whatever error code or object arrives, tells its owner to
 * cache the uin.
 */
package com.nd.commplatform.login;

import com.nd.commplatform.NdCallbackListener;

final class CallbackRefresherI extends NdCallbackListener {

    CallbackRefresherI(AutoLoginRequest request) {
    	owner = request;
    }

    @Override
    public final void onResult(int errorCode, Object o) {
    	owner.cacheUin();
    }
    
    final AutoLoginRequest owner;
}
