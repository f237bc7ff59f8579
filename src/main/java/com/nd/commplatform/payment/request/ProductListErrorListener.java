/*
 * Complete callback for FeeProductListRequest: when the status is nonzero and the id equals the
 * owner's requestId, it reports the owner as failed through handleFailure.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.CompleteListener;

final class ProductListErrorListener implements CompleteListener {
    final FeeProductListRequest owner;
    
    ProductListErrorListener(final FeeProductListRequest owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onComplete(final int id, final int status) {
        if (status != 0 && id == this.owner.requestId) {
            FeeProductListRequest.handleFailure(this.owner);
        }
    }
}
