/*
 * Error callback for FeeProductListRequest that hands an event carrying the owner's current
 * requestId to handleResponse, which reads and parses the downloaded reply.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.ErrorListener;

final class ProductListResultListener implements ErrorListener {
    final FeeProductListRequest owner;
    
    ProductListResultListener(final FeeProductListRequest owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onError(final int id) {
        if (id == this.owner.requestId) {
            FeeProductListRequest.handleResponse(this.owner, id);
        }
    }
}
