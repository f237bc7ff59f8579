/*
 * OK-button handler for a JavaScript confirm raised through PanelWebChromeClient. It confirms the
 * held JsResult, so the page's confirm() returns true.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class PanelConfirmOkListener implements DialogInterface.OnClickListener
{
	final PanelWebChromeClient owner;
	private final JsResult result;

	PanelConfirmOkListener(PanelWebChromeClient owner, JsResult jsresult)
	{
		this.owner = owner;
		result = jsresult;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		result.confirm();
	}
}
