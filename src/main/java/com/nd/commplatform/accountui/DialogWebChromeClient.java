/*
 * WebChromeClient for the web page content that turns JavaScript alert and confirm calls into
 * native dialogs, passes null params to PanelManager when the page asks to close its window, and
 * shows the page's progress bar while a load is under way. Both dialogs are non-cancelable, so
 * their JsResult is settled through a button listener.
 */
package com.nd.commplatform.accountui;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

final class DialogWebChromeClient extends WebChromeClient {
	final WebPageContent page;

	DialogWebChromeClient(WebPageContent page) {
		this(page, (byte) 0);
	}

	private DialogWebChromeClient(WebPageContent page, byte b) {
		this.page = page;
	}

	@Override
	public final void onCloseWindow(WebView webview2) {
		PanelManager.pushParams((PanelParams) null);
	}

	@Override
	public final boolean onJsAlert(WebView webview, String url, String message, JsResult jsresult) {
		(new AlertDialog.Builder(page.getContext())).setMessage(message)
				.setPositiveButton(17039370, new JsAlertConfirmListener(this, jsresult)).setCancelable(false).create()
				.show();
		// Returning true tells the WebView the alert is handled here, so it shows no dialog of its
		// own and waits for the JsResult.
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView webview, String url, String message, JsResult jsresult) {
		AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
		builder.setMessage(message);
		// The positive button confirms and the neutral button cancels, which the script sees as
		// true or false from confirm().
		builder.setPositiveButton(17039370, new JsConfirmOkListener(this, jsresult));
		builder.setNeutralButton(17039360, new JsConfirmCancelListener(this, jsresult));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// Progress from 0 to 99 shows the bar and 100 hides it; for example 45 shows it and 100
		// hides it.
		if((newProgress >= 0) && (newProgress < 100))
			page.progressBar.setVisibility(View.VISIBLE);
		else
			page.progressBar.setVisibility(View.GONE);
	}
}
