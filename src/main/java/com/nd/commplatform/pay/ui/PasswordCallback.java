/*
 * Handles the reply to the password request sent from the password dialog. On success it starts
 * the purchase for the owning PayDetailContent; otherwise it shows the error code.
 */
package com.nd.commplatform.pay.ui;

import android.util.Log;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ToastHelper;

/* package */final class PasswordCallback extends NdCallbackListener {
    /* package */PasswordCallback(PasswordDialogClickListener browser) {
        this.owner = browser;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        owner.owner.updateShowCount(false);
        Log.d("MainActivity", ";responseCode=" + String.valueOf(resultCode));
        if (resultCode == 0) {
            PayDetailContent page = owner.owner;
            // The purchase starts only when product data exists and slot 2 is free.
            // PayResultCallback clears slot 2 after each result, so this check stops a second
            // submit while one is in flight.
            if (page.buyInfo != null
                    && page.findCallback(2) == null) {
                PayResultCallback callback = new PayResultCallback(page);
                page.updateShowCount(false);
                page.replaceCallback(2, callback);
                page.updateShowCount(true);
                CommPlatformFacade.getInstance().submitPurchase(page.buyInfo,
                        page.getContext(), callback);
            }
        } else {
            ToastHelper.showErrorCode(owner.owner.getContext(), resultCode);
        }
    }

    final PasswordDialogClickListener owner;
}
