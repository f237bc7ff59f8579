/*
 * Chrome client for WebPage. JavaScript alert and confirm calls appear as native dialogs that
 * cannot be cancelled, and their buttons resolve the pending JsResult. A window close from the
 * page calls PanelManager.pushParams(null), and load progress drives the page's progress bar.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.commplatform.content.PanelManager;

final class WebPageChromeClient extends WebChromeClient {
	final WebPage host;
	
	WebPageChromeClient(WebPage host) {
		this.host = host;
	}

	@Override
	public final void onCloseWindow(WebView view) {
		PanelManager.pushParams(null);
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
		builder.setMessage(message).setPositiveButton(android.R.string.ok,
				new JsAlertOkListener(this, result)).setCancelable(false).create().show();
		// Returning true tells the WebView that the dialog is handled here, so the WebView does
		// not show its own.
		return true;
	}
	
	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new JsConfirmOkListener(this, result));
		builder.setNeutralButton(android.R.string.cancel,
				new JsConfirmCancelListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// The bar is visible only while progress is between 0 and 99; a value of 100 or a negative
		// value hides it.
		if (newProgress < 0 || newProgress >= 100) {
			host.progressBar.setVisibility(View.GONE);
		} else {
			host.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
