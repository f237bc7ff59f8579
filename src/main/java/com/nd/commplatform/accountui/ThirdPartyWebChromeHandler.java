/*
 * Gives the third-party sign-in WebView native dialogs and a progress bar. JavaScript alert and
 * confirm calls become non-cancelable AlertDialogs whose buttons settle the JsResult through the
 * small listener classes. Returning true tells the WebView the dialog is handled here. A page
 * closing its window triggers PanelManager.pushParams(null).
 */
package com.nd.commplatform.accountui;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.commplatform.content.PanelManager;

final class ThirdPartyWebChromeHandler extends WebChromeClient {

    ThirdPartyWebChromeHandler(ThirdPartyWebContent parent) {
     owner = parent;
    }
    
    @Override
    public final void onCloseWindow(WebView window) {
           PanelManager.pushParams(null);
       }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message,
      final JsResult result) {
        new AlertDialog.Builder(owner.getContext())
    .setMessage(message)
    .setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result))
    .setCancelable(false)
    .create()
    .show();
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message,
      final JsResult result) {
        final AlertDialog.Builder dialog 
         = new AlertDialog.Builder(owner.getContext());
        dialog.setMessage(message);
        dialog.setPositiveButton(android.R.string.ok, 
          new JsConfirmOkListener2(this, result));
        dialog.setNeutralButton(android.R.string.cancel, 
          new JsConfirmCancelListener2(this, result));
        // The dialog is not cancelable, so back cannot dismiss it and leave the JsResult
        // unanswered, which would keep the page's script waiting.
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
        return true;
    }

    @Override
    public final void onProgressChanged(WebView window, int progress) {
        // Any value from 0 to 99 shows the bar, while 100 or a value outside that range hides it.
        if (progress < 100 && progress >= 0) {
         owner.progressBar.setVisibility(View.VISIBLE);
        } else {
            owner.progressBar.setVisibility(View.GONE);
        }
    }
    
    final ThirdPartyWebContent owner;
}
