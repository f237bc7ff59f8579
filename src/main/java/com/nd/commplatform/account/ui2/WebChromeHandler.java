/*
 * Chrome client for WebPayContent's web view. It turns JavaScript alert and confirm calls into
 * native dialogs, shows the owner's progress bar while a page loads, and calls
 * PanelManager.pushParams with null when the page closes its window.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.commplatform.content.PanelManager;

final class WebChromeHandler extends WebChromeClient {
	
    WebChromeHandler(WebPayContent aWebPayContent) {
        super();
        this.owner = aWebPayContent;
    }

    @Override
    public final void onCloseWindow(WebView view) {
    	PanelManager.pushParams(null);
        return;
	}

    @Override
    public final boolean onJsAlert(WebView webview, String url, String message, JsResult result) {
    	// The dialog is not cancelable, so only OK closes it and the result is always confirmed;
    	// returning true tells the web view that the alert is handled here.
    	new AlertDialog.Builder(this.owner.getContext()).setMessage(message).setPositiveButton(
                android.R.string.ok, new JsAlertOkListener2(this, result)).setCancelable(false).create().show();
                return true;
    }
    
    @Override
    public final boolean onJsConfirm(WebView webview, String s, String s1, JsResult jsResult) {
    	
    	AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.owner.getContext());
		localBuilder.setMessage(s1);
		DialogInterface.OnClickListener localOnClickListener1 = new JsConfirmOkListener2(this, jsResult);
		localBuilder.setPositiveButton(android.R.string.ok, localOnClickListener1);
		DialogInterface.OnClickListener localOnClickListener2 = new JsConfirmCancelListener2(this, jsResult);
		localBuilder.setNeutralButton(android.R.string.cancel, localOnClickListener2);
		// Non-cancelable, so the JsResult is always settled by one of the two buttons.
		localBuilder.setCancelable(false);
		localBuilder.create();
		localBuilder.show();
		return true;
    }
    
    
    @Override
    public final void onProgressChanged(WebView webview, int progress) {
    	// Progress from 0 to 99 shows the bar; 100, meaning the load is done, hides it.
    	if (progress >= 0 && progress < 100) {
    		this.owner.progressBar.setVisibility(View.VISIBLE);
    	} else {
    		this.owner.progressBar.setVisibility(View.GONE);
    	}
    }

    private final WebPayContent owner;
}
