/*
 * Reports -2 with null data to the owning ModuleSwitchRequest when a completion for its current
 * request id arrives with a nonzero status.
 */
package com.nd.commplatform.base;

import com.nd.b.download.CompleteListener;

final class CodeListenerForModuleSwitchRequest implements CompleteListener {

    final ModuleSwitchRequest owner;

    CodeListenerForModuleSwitchRequest(ModuleSwitchRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(int requestId, int statusCode) {
        if (statusCode != 0 && requestId == this.owner.requestId)
            this.owner.notifyListener(-2, null);
    }
}
