/*
 * Handles the purchase result for PayDetailContent. It records the outcome either on the pending
 * buy or in CallbackRegistry under key 2. It then opens notice panel 1203 on success or an error
 * dialog on failure, and finally frees slot 2.
 */
package com.nd.commplatform.pay.ui;

import android.app.AlertDialog;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CallbackRegistry;

/* package */final class PayResultCallback extends NdCallbackListener {
    /* package */PayResultCallback(PayDetailContent page) {
        this.page = page;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        Double balance = (Double) data;
        page.updateShowCount(false);
        // The returned Double is cached as the balance before the code is checked, on failure too.
        AccountHolder.getInstance().setBalance(balance);
        if (resultCode == 0) {
            if (PendingBuy.hasPendingBuy()) {
                PendingBuy.setPendingRequestId(0);
            } else {
                CallbackRegistry.putRequest(2, resultCode);
            }
            PanelManager.pushPanel(1203, null);
        } else {
            if (PendingBuy.hasPendingBuy()) {
                PendingBuy.setPendingRequestId(-2);
            } else {
                CallbackRegistry.putRequest(2, -18003);
            }
            String errorMsg = null;
            // Picks the message by code: -4003 shows the timeout tips, -23002 the
            // password-not-verified text, and any other failure the generic pay-fail text.
            if (resultCode == -4003) {
                errorMsg = page.getContext().getString(
                        StringIds.nd3PayTimeoutTips);
            } else if (resultCode == -23002) {
                errorMsg = page.getContext().getString(
                        StringIds.nd3SdkErrorPayPasswordNotVerify);
            } else {
                errorMsg = page.getContext().getString(
                        StringIds.nd3PayFail);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(page
                    .getContext());
            builder.setMessage(errorMsg);
            builder.setPositiveButton(StringIds.nd3Yes,
                    new ErrorDialogCancelListener(this));
            builder.show();
        }
        // Runs on both outcomes, so the next pay click can pass the free-slot-2 check.
        page.removeCallback(2);
    }

    final PayDetailContent page;
}
