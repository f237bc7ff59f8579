/*
 * Whatever result arrives, with its code and object ignored, calls cacheUin on the owning
 * RegisterRequest; nothing else is done with the callback.
 */
package com.nd.commplatform.base;

import com.nd.commplatform.NdCallbackListener;

final class CallbackListenerForDelayedRequest extends NdCallbackListener {
    final RegisterRequest owner;

    CallbackListenerForDelayedRequest(RegisterRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int code, Object obj) {
        this.owner.cacheUin();
    }
}
