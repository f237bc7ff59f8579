/*
 * Continues PlatformCore.pay once the account state arrives. It records the balance, registers the
 * caller's pay listener for the final result, and opens the control center activity with the order
 * details. When the configured balance is below price times count, it opens the recharge panel
 * instead of the pay panel. A failure before that point is reported at once, either to the
 * listener or as a toast.
 */
package com.nd.commplatform;

import android.content.Context;
import android.content.Intent;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.CallbackRegistry;
import com.nd.commplatform.support.ToastHelper;

final class PayCallback extends NdCallbackListener {

    final PlatformCore           core;
    private final NdMiscCallbackListener.OnPayProcessListener listener;
    private final Context        context;
    private final NdBuyInfo      info;
    private final boolean        payAfterRecharge;
    
    PayCallback(PlatformCore core, NdMiscCallbackListener.OnPayProcessListener listener, Context context, NdBuyInfo info) {
        this.core = core;
        this.listener = listener;
        
        this.context = context;
        this.info = info;
        this.payAfterRecharge = false;
    }

    @Override
    public final void onResult(int status, Object data) {
        
        // The data must be a Double; any other type fails this cast.
        Double balance = (Double) data;
        // With no listener, the status itself is shown as an error toast. With a listener, the
        // listener receives -18003 rather than the raw status.
        if (status != 0 || balance == null) {
            if (listener != null) {
                listener.onProcess(-18003);
            } else {
                ToastHelper.showErrorCode(context, status);
            }
            return;
        }
        
        AccountHolder.getInstance().setBalance(balance);

        // Registered only on success, so that notifyPayResult can reach it once the panel
        // finishes.
        NdMiscCallbackListener.setPayListener(listener);
        
        Intent intent = new Intent(context.getApplicationContext(), SNSControlCenterActivity.class);
        // NEW_TASK lets the activity start even when the given context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("productInfo", info);
        // The goods id also serves as the order serial, and it is removed from the facade's cache
        // before the panel opens.
        intent.putExtra("nd_cooOrderSerial", info.getGoodsId());
        CommPlatformFacade.getInstance().removeCachedItem(info.getGoodsId());
        // 余额不足时先进入充值页
        if (AppConfig.balance != null && 
            info != null && info.getPrice() != 0 && info.getCount() != 0 &&
            Double.parseDouble(AppConfig.balance) < (info.getPrice() * info.getCount())) {
            
            // Example: price 6.0 and count 2 against AppConfig.balance "10" give 10 < 12, so this
            // branch runs. A zero price, a zero count or a null AppConfig.balance skips the
            // comparison and goes straight to the pay panel. Both arms register the same request
            // and differ only in the payAfterRecharge extra.
            if (payAfterRecharge) {
                CallbackRegistry.putRequest(2, -18004);
                intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
            } else {
                CallbackRegistry.putRequest(2, -18004);
                intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
            }
            // The pending request id -3 is set only on the recharge route.
            PendingBuy.setPendingRequestId(-3);
            PanelManager.startPanelWithIntent(context, intent, 1114);
        } else {
            CallbackRegistry.putRequest(2, -18004);
            intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
            PanelManager.startPanelWithIntent(context, intent, 1202);
        }
    }

}
