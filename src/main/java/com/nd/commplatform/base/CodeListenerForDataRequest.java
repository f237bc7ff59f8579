/*
 * Forwards onError(id) to RechargeRecordRequest.handleResponse only when id equals the owner's
 * current requestId, so callbacks for other requests have no effect.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForDataRequest implements ErrorListener {
    final RechargeRecordRequest owner;

    CodeListenerForDataRequest(RechargeRecordRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            RechargeRecordRequest.handleResponse(this.owner, id);
        }
    }
}
