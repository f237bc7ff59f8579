/*
 * OK-button handler for a JavaScript alert raised through DialogWebChromeClient. It confirms the
 * held JsResult so the page's script continues.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class WebAlertOkListener implements DialogInterface.OnClickListener
{
	final DialogWebChromeClient owner;
	private final JsResult result;

	WebAlertOkListener(DialogWebChromeClient owner, JsResult result)
	{
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton)
	{
		result.confirm();
	}
}
