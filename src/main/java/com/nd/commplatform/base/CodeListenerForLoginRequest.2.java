package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForLoginRequest implements ErrorListener {
    final LoginRequest2 owner;

    CodeListenerForLoginRequest(LoginRequest2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            LoginRequest2.processResponse(this.owner, id);
        }
    }
}
