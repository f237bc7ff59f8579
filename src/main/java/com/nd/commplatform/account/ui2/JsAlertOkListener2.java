/*
 * OK-button handler for the JavaScript alert dialog built by WebChromeHandler.onJsAlert;
 * confirming the held JsResult lets the page's blocked alert call return.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener2 implements DialogInterface.OnClickListener {
	
	JsAlertOkListener2(WebChromeHandler aWebChromeHandler, JsResult result) {
        super();
        this.owner = aWebChromeHandler;
        this.result = result;
    }
	
    @Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
    
    private final WebChromeHandler owner;
	private final JsResult result;
}
