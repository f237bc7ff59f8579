/*
 * Negative-button handler for the password dialog shown by PayButtonClickListener; it cancels the
 * dialog and sends nothing.
 */
package com.nd.commplatform.pay.ui;

import android.content.DialogInterface;

/* package */final class PasswordCancelListener implements
        DialogInterface.OnClickListener {
    /* package */PasswordCancelListener(PayDetailContent page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    final PayDetailContent page;
}
