/*
 * Chrome client for the account web panel. It ties the panel's progress bar to page load progress
 * and shows JavaScript alert and confirm prompts as native dialogs that cannot be cancelled. It
 * also pops panel params when the page closes its window. Each dialog button resolves the JsResult
 * through a small listener that holds it.
 */
package com.nd.commplatform.accountui;

import android.view.View;
import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

final class DialogWebChromeClient2 extends WebChromeClient {
    final AccountWebContent owner;

    DialogWebChromeClient2(AccountWebContent accountWebContent) {
        this(accountWebContent, (byte) 0);
    }

    private DialogWebChromeClient2(AccountWebContent accountWebContent, byte b) {
        this.owner = accountWebContent;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        // Progress below 0 or at 100 hides the bar, and 0 to 99 show it; e.g. 42 shows it and 100
        // hides it.
        if (i < 0 || i >= 100) {
            this.owner.progressBar.setVisibility(View.GONE);
        } else {
            this.owner.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        AlertDialog create = new AlertDialog.Builder(this.owner.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, new JsAlertOkListener2(this, jsResult)).setCancelable(false).create();
        create.show();
        // Returning true tells the WebView that this code handles the prompt. Because the dialog
        // is not cancelable, the result is settled only by its OK button.
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getContext());
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener3(this, jsResult));
        builder.setNeutralButton(android.R.string.cancel, new JsConfirmCancelListener3(this, jsResult));
        builder.setCancelable(false);
        // The dialog returned by create() is dropped; show() on the builder builds and shows its
        // own dialog.
        builder.create();
        builder.show();
        return true;
    }

    @Override
    public final void onCloseWindow(WebView webView) {
        PanelManager.pushParams((PanelParams) null);
    }
}
