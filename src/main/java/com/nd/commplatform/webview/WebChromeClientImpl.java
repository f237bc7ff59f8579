/*
 * WebChromeClient that routes page events into the platform UI. Alert and confirm calls become
 * non-cancelable dialogs in the host's context, whose buttons settle the JsResult through the
 * listener classes. Closing the window pushes null params to PanelManager, and loading progress
 * toggles a progress bar.
 */
package com.nd.commplatform.webview;

import android.view.View;
import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.nd.commplatform.content.PanelManager;

final class WebChromeClientImpl
  extends WebChromeClient
{
  final GameWebHelper host;
  private final ProgressBar progressBar;
  
  WebChromeClientImpl(GameWebHelper paramGameWebHelper, ProgressBar paramProgressBar)
  {
    host = paramGameWebHelper;
    progressBar = paramProgressBar;
  }
  
  @Override
  public final void onCloseWindow(WebView paramWebView)
  {
    // Same call the activities make when Back is pressed.
    PanelManager.pushParams(null);
  }
  
  @Override
  public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    // Returning true means this dialog owns the result; only OK confirms it, and the dialog is not
    // cancelable, so the page is never left waiting.
    new AlertDialog.Builder(host.context).setMessage(paramString2).setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, paramJsResult)).setCancelable(false).create().show();
    return true;
  }
  
  @Override
  public final boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    // Returning true makes this dialog responsible for the result: OK confirms, the neutral Cancel
    // button cancels, and because the dialog is not cancelable one of them must be pressed.
    AlertDialog.Builder builder = new AlertDialog.Builder(host.context);
    builder.setMessage(paramString2);
    builder.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, paramJsResult));
    builder.setNeutralButton(android.R.string.cancel, new JsConfirmCancelListener(this, paramJsResult));
    builder.setCancelable(false);
    builder.create();
    builder.show();
    return true;
  }
  
  @Override
  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    // The bar is visible only while progress is 0 to 99: 40 shows it, while 100 or a negative
    // value hides it.
    if ((paramInt < 0) || (paramInt >= 100))
    {
      progressBar.setVisibility(View.GONE);
      return;
    }
    progressBar.setVisibility(View.VISIBLE);
  }
}
