/*
 * Reports a failed request started by the feedback click listener: any non-zero result code is
 * shown as an error toast in the context of that listener's owning content, and a zero code does
 * nothing.
 */
package com.nd.commplatform.community.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ToastHelper;

final class FeedbackCallback extends NdCallbackListener {
    final FeedbackClickListener owner;

    FeedbackCallback(FeedbackClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        if (resultCode != 0) {
            ToastHelper.showErrorCode(owner.owner.getContext(),
                    resultCode);
        }
    }
}
