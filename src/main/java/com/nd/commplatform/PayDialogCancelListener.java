/*
 * Handles the negative button of the insufficient-balance dialog that VirtualPayCallback builds.
 * It ends the purchase by delivering -18004 with the original pay result. Message id 0 means no
 * toast is shown, and a cancelled listener receives nothing.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.entry.NdVirtualPayResult;

final class PayDialogCancelListener implements DialogInterface.OnClickListener {

    final VirtualPayCallback callback;
    private final Context context;
    private final NdCallbackListener listener;
    private final NdVirtualPayResult result;
    
    PayDialogCancelListener(VirtualPayCallback callback, Context context, NdCallbackListener listener, NdVirtualPayResult result) {
        this.callback = callback;
        this.context = context;
        this.listener = listener;
        this.result = result;
    }
    
    @Override
    public final void onClick(DialogInterface iface, int which) {
        PlatformCore.deliverPayResult(context, listener, -18004, result, 0, false);
    }
    
}
