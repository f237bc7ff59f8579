/*
 * Dialog button handler that only cancels its dialog, whichever button was pressed.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;

final class DismissFirstDialogListener implements DialogInterface.OnClickListener {

 DismissFirstDialogListener(AccountLoginContent p) {
     owner = p;
 }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
    
    final AccountLoginContent owner;
}
