/*
 * Passes onError(id) to AccountListRequest.handleResponse only when id matches the owner's current
 * requestId; callbacks carrying any other id are dropped.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForBindRequest implements ErrorListener {
    final AccountListRequest owner;

    CodeListenerForBindRequest(AccountListRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            AccountListRequest.handleResponse(this.owner, id);
        }
    }
}
