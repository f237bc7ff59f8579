/*
 * Passes onError(id) to UserInfoRequest.handleResponse only when id equals the owner's current
 * requestId; callbacks carrying other ids are dropped.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForQueryRequest implements ErrorListener {
    final UserInfoRequest owner;

    CodeListenerForQueryRequest(UserInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            UserInfoRequest.handleResponse(this.owner, id);
        }
    }
}
