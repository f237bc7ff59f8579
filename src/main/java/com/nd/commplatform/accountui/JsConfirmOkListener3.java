/*
 * OK button of a JavaScript confirm dialog. It confirms the held JsResult, so the page's confirm()
 * call returns true.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener3 implements DialogInterface.OnClickListener {
    final DialogWebChromeClient2 owner;
    private final JsResult result;

    JsConfirmOkListener3(DialogWebChromeClient2 dialogWebChromeClient2, JsResult jsResult) {
        this.owner = dialogWebChromeClient2;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.result.confirm();
    }
}
