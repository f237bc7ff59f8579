/*
 * OK button for the confirm dialog from ThirdPartyWebChromeHandler.onJsConfirm; confirming the
 * JsResult makes the page's confirm() call return true.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener2 implements DialogInterface.OnClickListener {

      JsConfirmOkListener2(ThirdPartyWebChromeHandler parent, JsResult result) {
       owner = parent;
       this.result = result;
      }
      
      @Override
      public final void onClick(DialogInterface dialog, int which) {
          result.confirm();
      }
      
      private final JsResult result;
      final ThirdPartyWebChromeHandler owner;
     }
