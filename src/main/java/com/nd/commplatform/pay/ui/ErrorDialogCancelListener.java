/*
 * Positive-button handler for the purchase error dialog built by PayResultCallback; clicking it
 * only cancels that dialog.
 */
package com.nd.commplatform.pay.ui;

import android.content.DialogInterface;

/* package */final class ErrorDialogCancelListener implements DialogInterface.OnClickListener {
    /* package */ErrorDialogCancelListener(PayResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    final PayResultCallback owner;
}
