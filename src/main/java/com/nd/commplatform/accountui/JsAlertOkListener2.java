/*
 * OK button of a JavaScript alert dialog. It confirms the held JsResult, which lets the page
 * script waiting on alert() continue.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener2 implements DialogInterface.OnClickListener {
    final DialogWebChromeClient2 owner;
    private final JsResult result;

    JsAlertOkListener2(DialogWebChromeClient2 dialogWebChromeClient2, JsResult jsResult) {
        this.owner = dialogWebChromeClient2;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.result.confirm();
    }
}
