/*
 * Receives the account balance fetched by PayDetailContent each time it is shown, caches it, and
 * writes it into the page's price view or shows the error toast.
 */
package com.nd.commplatform.pay.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.support.ToastHelper;

/* package */final class BalanceLoadCallback extends NdCallbackListener {
    /* package */BalanceLoadCallback(PayDetailContent page) {
        this.page = page;
    }

    @Override
    public final void onResult(int resultCode, Object data) {
        Double balance = (Double) data;
        page.updateShowCount(false);
        // The cast Double is cached before the result code is checked, so a failed or null result
        // also replaces the cached balance.
        AccountHolder.getInstance().setBalance(balance);
        if (resultCode == 0
                && balance != null) {
            page.priceView
                    .setText(page.getContext().getString(StringIds.nd3PayValueCurrentBalanceFormat,
                            balance));
            page.highlightNumber(page.priceView, ColorIds.nd3BalanceColor);
        } else {
            ToastHelper.showErrorCode(page.getContext(), resultCode);
        }
    }

    final PayDetailContent page;
}
