/*
 * Failure callback for FeeProductListRequest: for an event with the owner's requestId and a
 * nonzero status it calls handleFailure, so the listener receives -2.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.FailureListener;

final class ProductListFinishListener implements FailureListener {
    final FeeProductListRequest owner;
    
    ProductListFinishListener(final FeeProductListRequest owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onFailure(final int id, final int status) {
        if (id == this.owner.requestId && status != 0) {
            FeeProductListRequest.handleFailure(this.owner);
        }
    }
}
