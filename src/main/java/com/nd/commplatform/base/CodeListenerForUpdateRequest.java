/*
 * Passes onError(id) to PurchaseSubmitter.handleResponse only when id equals the owner's current
 * requestId; callbacks carrying other ids are ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForUpdateRequest implements ErrorListener {
    final PurchaseSubmitter owner;

    CodeListenerForUpdateRequest(PurchaseSubmitter owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            PurchaseSubmitter.handleResponse(this.owner, id);
        }
    }
}
