/*
 * Sends an onError callback for the owner's current request id into
 * PayForAnotherRequest.handleResponse; callbacks carrying any other id are dropped.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class ErrorListenerForPayForAnotherRequest implements ErrorListener {

    final PayForAnotherRequest owner;

    ErrorListenerForPayForAnotherRequest(PayForAnotherRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int requestId) {
        if (requestId == this.owner.requestId)
            PayForAnotherRequest.handleResponse(this.owner, requestId);
    }
}
