/*
 * Gives a ThirdPartyBindPage2's WebView native dialogs for JavaScript alert and confirm, and
 * toggles the owner's progress bar while pages load. A window close request from the page calls
 * PanelManager.pushParams(null). The dialog buttons pass the waiting JsResult to the Panel
 * listener classes, which confirm or cancel it.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.commplatform.content.PanelManager;

final class PanelWebChromeClient extends WebChromeClient
{
	final ThirdPartyBindPage2 owner;

	PanelWebChromeClient(ThirdPartyBindPage2 owner)
	{
		this(owner, (byte) 0);
	}

	private PanelWebChromeClient(ThirdPartyBindPage2 owner, byte i)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result)
	{
		new AlertDialog.Builder(owner.getContext()).setMessage(message).setPositiveButton(
				android.R.string.ok,
				new PanelAlertOkListener(this, result)).setCancelable(
				false).create().show();
		// Returning true keeps the WebView from showing its own alert. The dialog cannot be
		// cancelled, so only OK releases the script.
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new PanelConfirmOkListener(this, result));
		builder.setNeutralButton(android.R.string.cancel,
				new PanelConfirmCancelListener(this, result));
		// With no cancel by back key or outside touch, the script resumes only when one of the two
		// buttons resolves the JsResult.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public final void onProgressChanged(WebView webView, int newProgress)
	{
        // Values from 0 to 99 show the bar, and 100 or anything outside that range hides it.
        if (newProgress >= 0 && newProgress < 100) {
        			owner.progressBar.setVisibility(View.VISIBLE);
        } else {
    				owner.progressBar.setVisibility(View.GONE);
        }
	}

	@Override
	public final void onCloseWindow(WebView webView)
	{
		PanelManager.pushParams(null);
	}
}
