/*
 * Forwards onError(id) to NewAppCountRequest.handleResponse only when id matches the owner's
 * current requestId; callbacks for other ids are ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForPayRequest implements ErrorListener {
    final NewAppCountRequest owner;

    CodeListenerForPayRequest(NewAppCountRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            NewAppCountRequest.handleResponse(this.owner, id);
        }
    }
}
