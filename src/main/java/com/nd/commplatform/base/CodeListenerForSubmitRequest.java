/*
 * Forwards onError(id) to AccountSnapshotLoader.handleResponse only when id matches the owner's
 * current requestId, so callbacks for other requests are dropped.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForSubmitRequest implements ErrorListener {
    final AccountSnapshotLoader owner;

    CodeListenerForSubmitRequest(AccountSnapshotLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            AccountSnapshotLoader.handleResponse(this.owner, id);
        }
    }
}
