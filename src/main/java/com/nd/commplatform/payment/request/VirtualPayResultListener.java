/*
 * Error callback for VirtualPayRequest that passes an event carrying the owner's requestId to
 * handleResponse; events with other ids are ignored.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.ErrorListener;

final class VirtualPayResultListener implements ErrorListener {
    final VirtualPayRequest owner;
    
    VirtualPayResultListener(final VirtualPayRequest owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onError(final int id) {
        if (id == this.owner.requestId) {
            VirtualPayRequest.handleResponse(this.owner, id);
        }
    }
}
