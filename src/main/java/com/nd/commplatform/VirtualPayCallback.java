/*
 * Interprets the virtual-currency payment reply from fetchByCode. Success is delivered with a
 * success toast. Result code 11 opens an insufficient-balance dialog whose buttons continue
 * through PayDialogOkListener, PayDialogCancelListener or PayCancelListener. Any other outcome is
 * delivered as -18003. The caller's listener and mode are handed to the dialog listeners, so the
 * final result still reaches the original caller.
 */
package com.nd.commplatform;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class VirtualPayCallback extends NdCallbackListener {
    
    final PlatformCore      core;
    private final Context   context;
    private final NdCallbackListener listener;
    private final int       mode;
    
    VirtualPayCallback(PlatformCore core, Context context, NdCallbackListener listener, int mode) {
        this.core = core;
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final void onResult(int status, Object data) {
        NdVirtualPayResult result = (NdVirtualPayResult) data;
        // Success needs both a zero status and a zero result code. This path runs before the
        // cancel check, but deliverPayResult skips cancelled listeners, so a cancelled caller only
        // sees the toast.
        if (status == 0 && result != null 
                && result.getResultCode() == 0) {
            
            PlatformCore.deliverPayResult(context, listener, status, result, StringIds.nd3PaySuccess, false);
            return;
            
        }
        
        // A cancelled listener gets no dialog and no failure toast.
        if (listener != null && listener.isCancelled()) {
            return;
        }

        // 余额不足时提示用户去充值
        if (status == 0 && result != null 
                && result.getResultCode() == 11) {
            
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(StringIds.nd3BlanceNotEnough);
            builder.setMessage(StringIds.nd3BlanceNotEnoughDesc);
            builder.setPositiveButton(StringIds.nd3PayButtonRecharge, new PayDialogOkListener(this, listener, mode, context));
            builder.setNegativeButton(StringIds.nd3Cancel, new PayDialogCancelListener(this, context, listener, result));
            builder.setOnCancelListener(new PayCancelListener(this, context, listener, result));
            builder.create().show();
            
        } else if (result != null && !TextUtils.isEmpty(result.getOrderId())) {
            ToastHelper.showToast(context, result.getOrderId());
            PlatformCore.deliverPayResult(context, listener, -18003, result, 0, false);
        } else {
            PlatformCore.deliverPayResult(context, listener, -18003, result, StringIds.nd3PayFailureTips, false);
        }
    }

}
