/*
 * Handles the profile reply in the purchase chain that PlatformCore.purchaseProduct starts. It
 * stores the returned balance and the pay-enabled flag in the shared AccountHolder, then continues
 * the purchase on one of two paths chosen by currency type. All constructor arguments pass through
 * unchanged to the next step, so the original listener receives the final outcome.
 */
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.support.AccountHolder;

final class BalanceCallback extends NdCallbackListener {

    final PlatformCore      core;
    private final NdCallbackListener listener;
    private final int       mode;
    private final NdBaseProductInfo info;
    private final int       payType;
    private final Context   context;
    
    BalanceCallback(PlatformCore core, NdCallbackListener listener, int mode, NdBaseProductInfo info, int payType, Context context) {
        this.core = core;
        this.listener = listener;
        this.mode = mode;
        this.info = info;
        this.payType = payType;
        this.context = context;
    }

    @Override
    public final void onResult(int status, Object data) {

        NdVirtualCurrencyBalance balance = (NdVirtualCurrencyBalance) data;
        // A cancelled listener stops the chain here, before anything is stored or any further
        // request is made.
        if (listener != null && listener.isCancelled()) {
            return;
        }
        // A non-zero status or a missing balance ends the purchase with -24001. The original
        // status is passed as the message id, so deliverPayResult shows it as an error toast only
        // when it is positive.
        if (status != 0 || balance == null) {
            PlatformCore.deliverPayResult(context, listener, -24001, null, status, true);
            return;
        }
        
        AccountHolder holder = AccountHolder.getInstance();
        holder.setPayEnabled(CommPlatformFacade.getInstance().isPayEnabled());
        holder.setBalance(balance);

        // The paths differ in the next request: payWithVirtualCurrency charges directly through
        // fetchByCode, while payWithProduct first fetches security info for the product.
        if (balance.getCurrency().getType() == NdVirtualCurrency.NdVirtualCurrencyType.CUSTOM) {
            PlatformCore.payWithVirtualCurrency(core, mode, info, payType, context, listener);
        } else {
            PlatformCore.payWithProduct(core, mode, info, payType, context, listener);
        }
    }

}
