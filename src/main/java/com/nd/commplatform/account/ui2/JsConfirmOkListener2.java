/*
 * OK-button handler for the JavaScript confirm dialog built by WebChromeHandler.onJsConfirm;
 * confirming the held JsResult makes the page's confirm call return true.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener2 implements DialogInterface.OnClickListener {
	
    JsConfirmOkListener2(WebChromeHandler handler, JsResult paramJsResult) {
        super();
    	this.owner = handler;
        this.result = paramJsResult;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    	result.confirm();
    }
	
    private final WebChromeHandler owner;
    private final JsResult result;
}
