/*
 * When the owner's current requestId completes with a non-zero code, notifies the
 * RechargeRecordRequest listener with -2 and the list from buildPageList; a zero code or another
 * id is ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.CompleteListener;

final class StatusListenerForDataRequest implements CompleteListener {
    final RechargeRecordRequest owner;

    StatusListenerForDataRequest(RechargeRecordRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(int id, int code) {
        if (code != 0 && id == this.owner.requestId) {
            this.owner.notifyListener(-2, this.owner.buildPageList());
        }
    }
}
