/*
 * Positive-button handler for the dialog that ThirdAccountAddCallback builds. It cancels rather
 * than dismisses, so the dialog's OnCancelListener, DialogDismissListener, also runs.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			ThirdAccountAddCallback

final class DialogCancelClickListener implements DialogInterface.OnClickListener {

	final ThirdAccountAddCallback owner;

	DialogCancelClickListener(ThirdAccountAddCallback thirdaccountaddcallback) {
		owner = thirdaccountaddcallback;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.cancel();
	}
}
