/*
 * Handles touches on the banner overlay's button. On press, if the button shows the earn label, it
 * records the shown app's id, starts downloading that app and resets AppManager's package list.
 * Otherwise it opens a fixed web page. Only the down event is consumed; every other action returns
 * false.
 */
package com.nd.dianjin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.nd.dianjin.activity.BannerView;
import com.nd.dianjin.activity.OfferAppAdapter;
import com.nd.dianjin.utility.AppDownloader;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.AppManager;

final class InstallButtonTouchListener implements View.OnTouchListener {
    final OfferBanner banner;
    private final Context context;

    InstallButtonTouchListener(OfferBanner o, Context c) {
        banner = o;
        context = c;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The app is read from whichever banner view is on screen at the moment of the
                // press.
                BannerView currentAd = (BannerView) banner.viewAnimator.getCurrentView();
                AppInfo appInfo = currentAd.getAppInfo();
                // OfferBanner.onTouchEvent sets this label when the shown ad is a real app rather
                // than the placeholder. The default label set in layoutBannerView leads to the
                // browser branch.
                if (banner.installBtn.getText().equals("立刻赚取")) {
                    OfferAppAdapter.installed_App_Id = appInfo.getId();
                    new AppDownloader(context, appInfo.getName()).execute(appInfo.getDownloadUrl());
                    // Resets the same cached list that OfferBanner clears when its window becomes
                    // visible.
                    AppManager.packageList = null;
                } else {
                    Intent openIntent = new Intent(Intent.ACTION_VIEW);
                    openIntent.setData(Uri.parse("http://apps.example/"));
                    context.startActivity(openIntent);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
