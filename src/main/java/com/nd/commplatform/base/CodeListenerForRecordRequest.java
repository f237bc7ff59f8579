/*
 * Forwards onError(id) to PasswordChange.onRequestFinished only when id matches the owner's
 * current requestId; callbacks for other ids are ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForRecordRequest implements ErrorListener {
    final PasswordChange owner;

    CodeListenerForRecordRequest(PasswordChange owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            PasswordChange.onRequestFinished(this.owner, id);
        }
    }
}
