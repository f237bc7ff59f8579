/*
 * OK button for the alert dialog built by ThirdPartyWebChromeHandler.onJsAlert; confirming the
 * JsResult tells the WebView the alert was dismissed, so the page's script can continue.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {

      JsAlertOkListener(ThirdPartyWebChromeHandler parent, JsResult result) {
       owner = parent;
       this.result = result;
      }
      
      @Override
      final public void onClick(DialogInterface dialog, int which) {
          result.confirm();
      }
      
      private final JsResult result;
      final ThirdPartyWebChromeHandler owner;
     }
