/*
 * Answers a page's JavaScript confirm with false when the user presses the dialog's cancel button.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
	private final JsResult result;
	final WebPageChromeClient owner;
	
	JsConfirmCancelListener(WebPageChromeClient webPageChromeClient,
			JsResult result) {
		owner = webPageChromeClient;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Cancelling the result makes the script's confirm() call return false, and the script
		// continues.
		result.cancel();
	}
}
