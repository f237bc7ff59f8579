/*
 * Sends an onError callback for the owner's current request id into
 * ModuleSwitchRequest.handleResponse; callbacks carrying any other id are dropped.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class ErrorListenerForModuleSwitchRequest implements ErrorListener {

    final ModuleSwitchRequest owner;

    ErrorListenerForModuleSwitchRequest(ModuleSwitchRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int requestId) {
        if (requestId == this.owner.requestId)
            ModuleSwitchRequest.handleResponse(this.owner, requestId);
    }
}
