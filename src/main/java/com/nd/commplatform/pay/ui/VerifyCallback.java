/*
 * Handles the reply to the account check from VerifyDialogClickListener; success turns on the
 * facade's debug mode and starts the purchase, and failure shows the error code.
 */
package com.nd.commplatform.pay.ui;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.ToastHelper;

/* package */final class VerifyCallback extends NdCallbackListener {
    /* package */VerifyCallback(VerifyDialogClickListener browser) {
        this.owner = browser;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        owner.owner.updateShowCount(false);
        if (resultCode == 0) {
            // Turning debug mode on makes PayButtonClickListener skip the verify dialog on later
            // clicks.
            CommPlatformFacade.getInstance().setDebugMode(true);
            PayDetailContent page = owner.owner;
            // As in PasswordCallback, a purchase starts only with product data present and slot 2
            // free.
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

    final VerifyDialogClickListener owner;
}
