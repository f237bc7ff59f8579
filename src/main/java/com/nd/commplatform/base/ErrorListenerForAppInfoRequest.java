/*
 * Sends an onError callback for the owner's current request id into AppInfoRequest.handleResponse;
 * callbacks carrying any other id are dropped.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class ErrorListenerForAppInfoRequest implements ErrorListener {

    final AppInfoRequest owner;

    ErrorListenerForAppInfoRequest(AppInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int requestId) {
        if (requestId == this.owner.requestId)
            AppInfoRequest.handleResponse(this.owner, requestId);
    }
}
