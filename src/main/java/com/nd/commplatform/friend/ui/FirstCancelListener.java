/*
 * Dialog button listener that only cancels its dialog; the stored AdvancedSearchFrame reference is
 * never read here.
 */
package com.nd.commplatform.friend.ui;

import android.content.DialogInterface;

final class FirstCancelListener implements DialogInterface.OnClickListener {
    final AdvancedSearchFrame owner;

    FirstCancelListener(AdvancedSearchFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
