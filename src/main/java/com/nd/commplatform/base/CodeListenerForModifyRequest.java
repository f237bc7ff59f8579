/*
 * Passes onError(id) to ModifyRequest.handleResponse only when id equals the owner's current
 * requestId; callbacks for any other id are ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForModifyRequest implements ErrorListener {
    final ModifyRequest owner;

    CodeListenerForModifyRequest(ModifyRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            ModifyRequest.handleResponse(this.owner, id);
        }
    }
}
