/*
 * Reports -2 with null data to the owning AppInfoRequest when a failure for its current request id
 * carries a nonzero status.
 */
package com.nd.commplatform.base;

import com.nd.b.download.FailureListener;

final class StatusListenerForAppInfoRequest implements FailureListener {

    final AppInfoRequest owner;

    StatusListenerForAppInfoRequest(AppInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int requestId, int statusCode) {
        if (requestId == this.owner.requestId && statusCode != 0)
            this.owner.notifyListener(-2, null);
    }
}
