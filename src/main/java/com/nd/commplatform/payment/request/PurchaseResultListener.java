/*
 * Error callback for PurchaseRequest that passes an event with the owner's requestId to
 * handleResponse, which parses the downloaded reply.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.ErrorListener;

final class PurchaseResultListener implements ErrorListener {
    final PurchaseRequest owner;
    
    PurchaseResultListener(final PurchaseRequest owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onError(final int id) {
        if (id == this.owner.requestId) {
            PurchaseRequest.handleResponse(this.owner, id);
        }
    }
}
