/*
 * On completion of the owner's current request with a non-zero code, notifies the
 * AccountSnapshotLoader listener with -2 and null; other ids or zero codes do nothing.
 */
package com.nd.commplatform.base;

import com.nd.b.download.CompleteListener;

final class StatusListenerForSubmitRequest implements CompleteListener {
    final AccountSnapshotLoader owner;

    StatusListenerForSubmitRequest(AccountSnapshotLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(int id, int code) {
        if (code != 0 && id == this.owner.requestId) {
            this.owner.notifyListener(-2, null);
        }
    }
}
