/*
 * On a non-zero failure code for the owner's current requestId, first calls
 * PurchaseSubmitter.markFailed on the owner and then notifies its listener with -2 and null;
 * otherwise does nothing.
 */
package com.nd.commplatform.base;

import com.nd.b.download.FailureListener;

final class ErrorListenerForUpdateRequest implements FailureListener {
    final PurchaseSubmitter owner;

    ErrorListenerForUpdateRequest(PurchaseSubmitter owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int id, int code) {
        if (id == this.owner.requestId && code != 0) {
            PurchaseSubmitter.markFailed(this.owner);
            this.owner.notifyListener(-2, null);
        }
    }
}
