/*
 * Negative-button handler for the restart dialog built in ButtonClickListener2; onClick adds
 * nothing beyond the dialog's own dismissal.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	
	CancelClickListener(AccountMenuPage aAccountMenuPage) {
        super();
        this.owner = aAccountMenuPage;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	private final AccountMenuPage owner;
}
