/*
 * Passes onError(id) to RegisterRequest.handleResponse only when id matches the owner's current
 * requestId; callbacks for other ids are ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForDelayedRequest implements ErrorListener {
    final RegisterRequest owner;

    CodeListenerForDelayedRequest(RegisterRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            RegisterRequest.handleResponse(this.owner, id);
        }
    }
}
