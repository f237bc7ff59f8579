/*
 * Click handler for the Cancel button of a JavaScript confirm dialog: cancelling the stored
 * JsResult makes the page's confirm() call return false.
 */
package com.nd.commplatform.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener
  implements DialogInterface.OnClickListener
{
  final WebChromeClientImpl chromeClient;
  private final JsResult result;
  
  JsConfirmCancelListener(WebChromeClientImpl paramWebChromeClientImpl, JsResult paramJsResult)
  {
    chromeClient = paramWebChromeClientImpl;
    result = paramJsResult;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    result.cancel();
  }
}
