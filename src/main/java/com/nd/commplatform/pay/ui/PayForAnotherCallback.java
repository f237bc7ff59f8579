/*
 * Handles the reply to a pay-for-another request sent from PayMessageContent. It chooses a toast
 * from the result count and status and, on success, either leaves the panel or resumes a pending
 * buy.
 */
package com.nd.commplatform.pay.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.entry.NdPayByAnotherRequestResultInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ToastHelper;

/* package */final class PayForAnotherCallback extends NdCallbackListener {
    /* package */PayForAnotherCallback(PayForAnotherClickListener browser) {
        this.owner = browser;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        // The data is read only when resultCode is 0, where it is expected to be a
        // NdPayByAnotherRequestResultInfo.
        NdPayByAnotherRequestResultInfo result = (NdPayByAnotherRequestResultInfo) data;
        owner.page.updateShowCount(false);
        if (resultCode == 0) {
            // Zero counts and all-fail outcomes show the fail toast. Any other case shows
            // the done toast, records -4004 and leaves the panel.
            if (result.getCount() == 0) {
                ToastHelper.showToast(owner.page.getContext(),
                        StringIds.nd3PayHintPayForAnotherFail);
            } else {
                Boolean allFail = result.getStatus().isAllFail();
                if (!allFail) {
                    ToastHelper.showToast(owner.page.getContext(),
                            StringIds.nd3PayHintPayForAnotherSuccess);
                    CallbackRegistry.putRequest(2, -4004);
                    // A pending buy is resumed in preference to closing the panel, the same choice
                    // the notice panel's Back button makes.
                    if (PendingBuy.hasPendingBuy()) {
                        PendingBuy.resumePendingBuy();
                    } else {
                        PanelManager.finishPanel();
                    }
                } else {
                    ToastHelper.showToast(owner.page.getContext(),
                            StringIds.nd3PayHintPayForAnotherFail);
                }
            }
        } else {
            ToastHelper.showErrorCode(owner.page.getContext(), resultCode);
        }
        // Slot 1 is cleared after every outcome, so PayForAnotherClickListener's free-slot check
        // lets the next send through.
        owner.page.removeCallback(1);
    }

    final PayForAnotherClickListener owner;
}
