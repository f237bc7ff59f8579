/*
 * Forwards onError(id) to TwoKeyLoader.handleResponse only when id matches the owner's current
 * requestId; callbacks for any other id are dropped.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForVerifyRequest implements ErrorListener {
    final TwoKeyLoader owner;

    CodeListenerForVerifyRequest(TwoKeyLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            TwoKeyLoader.handleResponse(this.owner, id);
        }
    }
}
