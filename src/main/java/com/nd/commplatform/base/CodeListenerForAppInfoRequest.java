/*
 * Turns a completion with a nonzero status for the owner's current request into a -2 report with
 * null data; other ids are ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.CompleteListener;

final class CodeListenerForAppInfoRequest implements CompleteListener {

    final AppInfoRequest owner;

    CodeListenerForAppInfoRequest(AppInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(int requestId, int statusCode) {
        if (statusCode != 0 && requestId == this.owner.requestId)
            this.owner.notifyListener(-2, null);
    }
}
