/*
 * Hands onError(id) to IconRequest.processResponse only when id equals the owner's latest
 * requestId; callbacks for other ids are ignored.
 */
package com.nd.commplatform.base;

import com.nd.b.download.ErrorListener;

final class CodeListenerForIconRequest implements ErrorListener {
    final IconRequest owner;

    CodeListenerForIconRequest(IconRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int id) {
        if (id == this.owner.requestId) {
            IconRequest.processResponse(this.owner, id);
        }
    }
}
