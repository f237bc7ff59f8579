/*
 * When the login callback fires, its code and data are ignored and the owning LoginRequest's
 * cacheUserInfo runs.
 */
package com.nd.commplatform.base;

import com.nd.commplatform.NdCallbackListener;

final class CallbackListenerForLoginRequest extends NdCallbackListener {

    final LoginRequest owner;

    CallbackListenerForLoginRequest(LoginRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int resultCode, Object resultData) {
        this.owner.cacheUserInfo();
    }
}
