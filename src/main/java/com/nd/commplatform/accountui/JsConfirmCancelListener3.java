/*
 * Cancel button of a JavaScript confirm dialog. It cancels the held JsResult, so the page's
 * confirm() call returns false.
 */
package com.nd.commplatform.accountui;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener3 implements DialogInterface.OnClickListener {
    final DialogWebChromeClient2 owner;
    private final JsResult result;

    JsConfirmCancelListener3(DialogWebChromeClient2 dialogWebChromeClient2, JsResult jsResult) {
        this.owner = dialogWebChromeClient2;
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.result.cancel();
    }
}
