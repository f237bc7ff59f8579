/*
 * Cancel button for the confirm dialog from ThirdPartyWebChromeHandler.onJsConfirm; cancelling the
 * JsResult makes the page's confirm() call return false.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener2 
  implements DialogInterface.OnClickListener {

      JsConfirmCancelListener2(ThirdPartyWebChromeHandler parent,
       JsResult result) {
       owner = parent;
       this.result = result;
      }
      
      @Override
      public final void onClick(DialogInterface dialog, int which) {
          result.cancel();
      }
      
      private final JsResult result;
      final ThirdPartyWebChromeHandler owner;
     }
