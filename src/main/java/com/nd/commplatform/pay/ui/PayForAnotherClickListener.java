/*
 * Sends a pay-for-another request when the send action of PayMessageContent is used. It reads the
 * product and the friend's id from the params of panel 5002, which PayFriendListContent fills with
 * "uin", and adds the typed message. PayForAnotherCallback, registered in slot 1, handles the
 * reply.
 */
package com.nd.commplatform.pay.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdPayForAnotherRequest;

/* package */final class PayForAnotherClickListener implements View.OnClickListener {
    /* package */PayForAnotherClickListener(PayMessageContent page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        // While a request's callback still occupies slot 1, further clicks do nothing until
        // PayForAnotherCallback removes it.
        if (page.findCallback(1) == null) {
            PayForAnotherCallback callback = new PayForAnotherCallback(this);
            page.updateShowCount(false);
            page.replaceCallback(1, callback);
            page.updateShowCount(true);

            CommPlatformFacade commPlatformFacadeInstance = CommPlatformFacade
                    .getInstance();
            String payByAnotherMsg = page.messageInput.getText().toString();
            PanelParams params = PanelManager.getParams(5002);
            NdBuyInfo buyInfo = (NdBuyInfo) params.getExtra("productInfo");
            String uin = (String) params.getExtra("uin");
            NdPayForAnotherRequest payForAnotherRequest = new NdPayForAnotherRequest(
                    buyInfo.getGoodsName(),
                    buyInfo.getGoodsDesc(), buyInfo.getPrice(),
                    buyInfo.getOriginalPrice(), buyInfo.getCount(),
                    buyInfo.getRequestText(), payByAnotherMsg);
            // The request carries one goods id paired with the chosen friend's uin.
            payForAnotherRequest.addRequestInfo(buyInfo.getGoodsId(), uin);
            commPlatformFacadeInstance.payForAnother(payForAnotherRequest,
                    page.getContext(), callback);
        }
    }

    final PayMessageContent page;
}
