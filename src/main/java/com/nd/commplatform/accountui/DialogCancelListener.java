/*
 * Dialog button listener that cancels its dialog, for whichever button it is attached to.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final AccountLoginContent page;

	DialogCancelListener(AccountLoginContent accountLoginContent0) {
		this.page = accountLoginContent0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
