/*
 * When the owner's current requestId completes with a non-zero code, first calls
 * PurchaseSubmitter.markFailed on the owner and then notifies its listener with -2 and null;
 * otherwise nothing happens.
 */
package com.nd.commplatform.base;

import com.nd.b.download.CompleteListener;

final class StatusListenerForUpdateRequest implements CompleteListener {
    final PurchaseSubmitter owner;

    StatusListenerForUpdateRequest(PurchaseSubmitter owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(int id, int code) {
        if (code != 0 && id == this.owner.requestId) {
            PurchaseSubmitter.markFailed(this.owner);
            this.owner.notifyListener(-2, null);
        }
    }
}
