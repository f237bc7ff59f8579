/*
 * Handles the reply to a banner's app-list page request: on status 0 it stores the server's total
 * app count, then clears the pending-request flag and reschedules rotation after one refresh
 * interval.
 */
package com.nd.dianjin;

import com.nd.dianjin.webservice.WebServiceListener;

final class AppListResponseListener extends WebServiceListener {
    final OfferBanner banner;

    AppListResponseListener(OfferBanner o) {
        banner = o;
    }

    @Override
    public final void onResponse(int status, Object msg) {
        Integer totalNum = (Integer) msg;
        if (status == 0) {
            banner.TOTAL_SIZE = totalNum.intValue();
        }
        banner.requestWaitFlag = false;
        banner.handler.removeMessages(1);
        banner.handler.sendEmptyMessageDelayed(1, banner.refreshInterval);
    }
}
