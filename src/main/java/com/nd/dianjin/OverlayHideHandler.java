/*
 * Hides the banner's overlay when its delayed message arrives, then resumes rotation by
 * rescheduling message 1 on the banner's handler after one refresh interval.
 */
package com.nd.dianjin;

import android.view.View;
import android.os.Handler;
import android.os.Message;

final class OverlayHideHandler extends Handler {
    final OfferBanner banner;

    OverlayHideHandler(OfferBanner o) {
        banner = o;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        banner.overlay.setVisibility(View.GONE);
        banner.handler.removeMessages(1);
        banner.handler.sendEmptyMessageDelayed(1, banner.refreshInterval);
    }
}
