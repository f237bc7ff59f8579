/*
 * Positive-button handler for the bind-success dialog from ThirdAccountCallback; cancelling the
 * dialog makes its OnCancelListener, DialogCancelListener3, run next.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

final class DialogCancelClickListener2 implements DialogInterface.OnClickListener {
	
	DialogCancelClickListener2(ThirdAccountCallback aThirdAccountCallback) {
        super();
        this.owner = aThirdAccountCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.cancel();
    }

	private final ThirdAccountCallback owner;
	
}
