/*
 * Dialog button listener that cancels its dialog, whichever button it is attached to.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final AccountLoginContent page;

	DialogDismissListener(AccountLoginContent accountLoginContent0) {
		this.page = accountLoginContent0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
