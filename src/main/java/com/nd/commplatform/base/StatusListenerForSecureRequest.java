/*
 * When the owner's current requestId completes with a non-zero code, notifies the
 * RecordsPageLoader listener with -2 and the list from createPageList; a zero code or another id
 * is ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.CompleteListener;

final class StatusListenerForSecureRequest implements CompleteListener {
    final RecordsPageLoader owner;

    StatusListenerForSecureRequest(RecordsPageLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(int id, int code) {
        if (code != 0 && id == this.owner.requestId) {
            this.owner.notifyListener(-2, this.owner.createPageList());
        }
    }
}
