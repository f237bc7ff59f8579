/*
 * Sends an onError callback for the owner's current request id into
 * PhoneInfoRequest.handleResponse; callbacks carrying any other id are dropped.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class ErrorListenerForPhoneInfoRequest implements ErrorListener {

    final PhoneInfoRequest owner;

    ErrorListenerForPhoneInfoRequest(PhoneInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int requestId) {
        if (requestId == this.owner.requestId)
            PhoneInfoRequest.handleResponse(this.owner, requestId);
    }
}
