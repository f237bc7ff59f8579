/*
 * Broadcast receiver tied to one OfferBanner: a screen-off intent cancels the banner's timer, and
 * a user-present intent starts it again. Any other action is ignored.
 */
package com.nd.dianjin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the banner's rotation when the screen goes off and resumes it when the user unlocks.
 */
final class ScreenStateReceiver extends BroadcastReceiver {
    final OfferBanner banner;

    ScreenStateReceiver(OfferBanner o) {
        banner = o;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The constant is compared first, so a null action simply matches nothing.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            banner.cannelTimer();
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            banner.startTimer();
        }
    }
}
