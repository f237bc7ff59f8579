/*
 * Dialog button listener that only cancels its dialog; the owner reference it keeps is never read
 * here.
 */
package com.nd.commplatform.friend.ui;

import android.content.DialogInterface;

final class SecondCancelListener implements DialogInterface.OnClickListener {
    final AdvancedSearchFrame owner;

    SecondCancelListener(AdvancedSearchFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
