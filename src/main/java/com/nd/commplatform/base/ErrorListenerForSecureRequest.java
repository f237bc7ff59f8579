/*
 * On a non-zero failure code for the owner's current requestId, notifies the RecordsPageLoader
 * listener with -2 and the list from createPageList, rather than null.
 */
package com.nd.commplatform.base;

import com.nd.b.download.FailureListener;

final class ErrorListenerForSecureRequest implements FailureListener {
    final RecordsPageLoader owner;

    ErrorListenerForSecureRequest(RecordsPageLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int id, int code) {
        if (id == this.owner.requestId && code != 0) {
            this.owner.notifyListener(-2, this.owner.createPageList());
        }
    }
}
