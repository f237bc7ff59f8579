/*
 * Drives banner rotation. Each message walks the shared cached app list from START_INDEX, skips
 * apps already installed, and puts the next app on whichever banner view is hidden before flipping
 * to it. When the index passes the cached list, it either wraps to the start or asks the banner
 * for another page. While rotating it reschedules itself; after a page request,
 * AppListResponseListener does the rescheduling.
 */
package com.nd.dianjin;

import android.os.Handler;
import android.os.Message;

import com.nd.dianjin.activity.BannerView;
import com.nd.dianjin.utility.AppDownloader;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.AppManager;
import com.nd.dianjin.webservice.DataModel;

final class BannerRotateHandler extends Handler {
    final OfferBanner banner;

    BannerRotateHandler(OfferBanner o) {
        banner = o;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (banner.START_INDEX >= DataModel.allAppInfoList.size()) {
            // Wrap only when the total is known (not -1) and the cache holds at least that many,
            // e.g. total 12 with 12 cached. Otherwise another page is fetched, and this chain
            // stops until its response arrives.
            if (DataModel.allAppInfoList.size() >= banner.TOTAL_SIZE && banner.TOTAL_SIZE != -1) {
                banner.START_INDEX = 0;
                sendEmptyMessageDelayed(1, banner.refreshInterval);
            } else {
                banner.sendRequestOnlyOnce();
            }

        } else {
            boolean isAppDownloading = AppDownloader.progressDialog == null ? false : AppDownloader.progressDialog
                    .isShowing();

            AppInfo appInfo = (AppInfo) DataModel.allAppInfoList.get(banner.START_INDEX);

            if (AppManager.isAppInstalled(banner.getContext(),
                    appInfo.getPackageName())) {
                banner.START_INDEX++;

                // Zero delay, so a run of installed apps is passed over in back-to-back messages
                // without showing any of them.
                sendEmptyMessageDelayed(1, 0);
            } else {
                // 0 is View.VISIBLE. While the overlay is shown or a download dialog is open, the
                // ad and index stay put but the timer keeps ticking.
                if (banner.overlay.getVisibility() != 0 && isAppDownloading == false) {
                    // Of the two alternating views, pick the one not on screen, fill it, then flip
                    // to it.
                    BannerView nextAd = (BannerView) (banner.viewAnimator.getCurrentView() == banner.bannerViewForeground ? banner.bannerViewBackground
                            : banner.bannerViewForeground);
                    nextAd.setAppInfo(appInfo, banner.colorConfig);
                    banner.viewAnimator.showNext();
                    banner.START_INDEX++;

                }
                sendEmptyMessageDelayed(1, banner.refreshInterval);
            }
        }
    }
}
