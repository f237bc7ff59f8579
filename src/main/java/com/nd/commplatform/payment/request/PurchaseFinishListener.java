/*
 * Failure callback for PurchaseRequest: when the id equals the owner's requestId and the status is
 * nonzero, it calls handleFailure, giving the listener -2.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.FailureListener;

final class PurchaseFinishListener implements FailureListener {
    final PurchaseRequest owner;
    
    PurchaseFinishListener(final PurchaseRequest owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onFailure(final int id, final int status) {
        if (id == this.owner.requestId && status != 0) {
            PurchaseRequest.handleFailure(this.owner);
        }
    }
}
