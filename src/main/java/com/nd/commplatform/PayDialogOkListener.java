/*
 * Handles the recharge button of the insufficient-balance dialog. It registers the caller's
 * listener and the request code -24003 with CallbackRegistry so the recharge panel can report
 * back, then opens that panel. A mode of zero or more records a pending buy and pushes the panel
 * onto the current panel stack. A negative mode, such as the -1 used by NdCommplatform.buyProduct,
 * starts a new panel activity instead.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.support.CallbackRegistry;

final class PayDialogOkListener implements DialogInterface.OnClickListener {
    
    final VirtualPayCallback callback;
    private final NdCallbackListener listener;
    private final int       mode;
    private final Context   context;
    
    PayDialogOkListener(VirtualPayCallback callback, NdCallbackListener listener, int mode, Context context) {
        this.callback = callback;
        this.listener = listener;
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both registrations happen before the panel opens, so they are in place on either path.
        CallbackRegistry.setCallbackListener(listener);
        CallbackRegistry.putRequest(2, -24003);
        if (mode >= 0) {
            PendingBuy.setPendingBuy(mode, null);
            if (PanelManager.currentIntent() != null) {
                // Removing this extra keeps the pay-after-recharge flag of the current intent from
                // carrying over into the pushed panel.
                PanelManager.currentIntent().removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
            }
            PanelManager.pushPanel(1121, null);
        } else {
            PanelManager.startPanelActivity(context, 
                    -1, 
                    1121,
                    null);
        }
    }

}
