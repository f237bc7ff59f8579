/*
 * Dialog button handler that cancels its dialog whatever button index it receives, while keeping a
 * reference to its AdvancedSearchFrame.
 */
package com.nd.commplatform.friend.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements
        android.content.DialogInterface.OnClickListener {
    
    final AdvancedSearchFrame panel;
    
    CancelDialogListener(AdvancedSearchFrame advancedSearchFrame){
        panel = advancedSearchFrame;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
