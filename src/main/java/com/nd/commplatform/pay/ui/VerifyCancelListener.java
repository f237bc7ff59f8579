/*
 * Negative-button handler for the account dialog from PayButtonClickListener; it cancels the
 * dialog without sending a request.
 */
package com.nd.commplatform.pay.ui;

import android.content.DialogInterface;

/* package */final class VerifyCancelListener implements
        DialogInterface.OnClickListener {
    /* package */VerifyCancelListener(PayDetailContent page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    final PayDetailContent page;
}
