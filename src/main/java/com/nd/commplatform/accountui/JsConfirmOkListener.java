/*
 * Dialog button listener that confirms the pending JavaScript confirm's JsResult, so the script's
 * confirm call returns true.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final DialogWebChromeClient dialogOwner;

	private final JsResult result;

	JsConfirmOkListener(DialogWebChromeClient webViewClient0, JsResult result) {
		this.dialogOwner = webViewClient0;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		result.confirm();
	}
}
