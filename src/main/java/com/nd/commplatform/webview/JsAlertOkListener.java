/*
 * Click handler for a JavaScript alert's OK button: it confirms the stored JsResult, which lets
 * the page's alert() call return.
 */
package com.nd.commplatform.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener
  implements DialogInterface.OnClickListener
{
  final WebChromeClientImpl chromeClient;
  private final JsResult result;
  
  JsAlertOkListener(WebChromeClientImpl paramWebChromeClientImpl, JsResult paramJsResult)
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
