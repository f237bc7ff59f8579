/*
 * Forwards the download layer's onError(id) to PayAvailabilityRequest.handleResponse only when id
 * equals the owner's current requestId, so callbacks for other requests are ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForAccountRequest implements ErrorListener {
    final PayAvailabilityRequest owner;

    CodeListenerForAccountRequest(PayAvailabilityRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            PayAvailabilityRequest.handleResponse(this.owner, id);
        }
    }
}
