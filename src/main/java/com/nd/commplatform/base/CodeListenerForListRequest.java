/*
 * Forwards onError(id) to ListRequest.handleResponse only when id matches the owner's current
 * requestId; callbacks carrying other ids are dropped.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForListRequest implements ErrorListener {
    final ListRequest owner;

    CodeListenerForListRequest(ListRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            ListRequest.handleResponse(this.owner, id);
        }
    }
}
