/*
 * Passes onError(id) to RecordsPageLoader.handleResponse only when id equals the owner's current
 * requestId; callbacks for any other id are ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForSecureRequest implements ErrorListener {
    final RecordsPageLoader owner;

    CodeListenerForSecureRequest(RecordsPageLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            RecordsPageLoader.handleResponse(this.owner, id);
        }
    }
}
