/*
 * OK-button handler for a JavaScript alert raised through PanelWebChromeClient. It confirms the
 * held JsResult so the page's script continues.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class PanelAlertOkListener implements DialogInterface.OnClickListener
{
	final PanelWebChromeClient owner;
	private final JsResult result;

	PanelAlertOkListener(PanelWebChromeClient owner, JsResult result)
	{
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		result.confirm();
	}
}
