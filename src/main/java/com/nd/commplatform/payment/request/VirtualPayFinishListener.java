/*
 * Failure callback for VirtualPayRequest: for an event with the owner's requestId and a nonzero
 * status it calls handleFailure, giving the listener -2.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.FailureListener;

final class VirtualPayFinishListener implements FailureListener {
    final VirtualPayRequest owner;
    
    VirtualPayFinishListener(final VirtualPayRequest owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onFailure(final int id, final int status) {
        if (id == this.owner.requestId && status != 0) {
            VirtualPayRequest.handleFailure(this.owner);
        }
    }
}
