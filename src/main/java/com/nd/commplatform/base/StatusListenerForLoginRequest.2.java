package com.nd.commplatform.base;

import com.nd.b.download.CompleteListener;

final class StatusListenerForLoginRequest implements CompleteListener {
    final LoginRequest2 owner;

    StatusListenerForLoginRequest(LoginRequest2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(int id, int code) {
        if (code != 0 && id == this.owner.requestId) {
            this.owner.notifyListener(-2, null);
        }
    }
}
