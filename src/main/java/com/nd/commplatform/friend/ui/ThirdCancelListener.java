/*
 * Dialog button listener that only cancels its dialog; it holds the owning frame but never reads
 * it.
 */
package com.nd.commplatform.friend.ui;

import android.content.DialogInterface;

final class ThirdCancelListener implements DialogInterface.OnClickListener {
    final AdvancedSearchFrame owner;

    ThirdCancelListener(AdvancedSearchFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
