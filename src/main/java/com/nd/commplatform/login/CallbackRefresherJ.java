/*
 * Callback for a UserPasswordLoginRequest that ignores the error code and object and always tells
 * its owner to cache the uin.
 */
package com.nd.commplatform.login;

import com.nd.commplatform.NdCallbackListener;

final class CallbackRefresherJ extends NdCallbackListener {

    CallbackRefresherJ(UserPasswordLoginRequest request) {
    	owner = request;
    }

    @Override
    public final void onResult(int errorCode, Object o) {
    	owner.cacheUin();
    }
    
    final UserPasswordLoginRequest owner;
}
