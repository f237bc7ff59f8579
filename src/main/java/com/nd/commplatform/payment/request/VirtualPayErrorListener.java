/*
 * Complete callback for VirtualPayRequest: a nonzero status for the owner's requestId is reported
 * through handleFailure, so the listener receives -2.
 */
package com.nd.commplatform.payment.request;

import com.nd.b.download.CompleteListener;

final class VirtualPayErrorListener implements CompleteListener {
    final VirtualPayRequest owner;
    
    VirtualPayErrorListener(final VirtualPayRequest owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onComplete(final int id, final int status) {
        if (status != 0 && id == this.owner.requestId) {
            VirtualPayRequest.handleFailure(this.owner);
        }
    }
}
