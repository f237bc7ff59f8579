/*
 * Click handler for the OK button of a JavaScript confirm dialog: confirming the stored JsResult
 * makes the page's confirm() call return true.
 */
package com.nd.commplatform.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener
  implements DialogInterface.OnClickListener
{
  final WebChromeClientImpl chromeClient;
  private final JsResult result;
  
  JsConfirmOkListener(WebChromeClientImpl paramWebChromeClientImpl, JsResult paramJsResult)
  {
    chromeClient = paramWebChromeClientImpl;
    result = paramJsResult;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    result.confirm();
  }
}
