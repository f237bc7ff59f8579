/*
 * Handles each poll result for the new-message service. It stops the service when no running task
 * belongs to the host package or the user is logged out. Otherwise it stores the two message
 * counts and, if the app is in front with no panel open, shows the overlay when their sum has
 * changed.
 */
package com.nd.commplatform.service;

import android.content.Context;
import android.app.ActivityManager;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.PlatformCore;

import java.util.Iterator;

final class MessagePollCallback
extends NdCallbackListener {
    final NdNewMessageNotification service;

    MessagePollCallback(NdNewMessageNotification ndNewMessageNotification) {
        this.service = ndNewMessageNotification;
    }

    @Override
    public final void onResult(int code, Object object) {
        int[] counts = (int[])object;
        NdNewMessageNotification ndNewMessageNotification = this.service;
        String packageName = ndNewMessageNotification.getPackageName();
        // Scans up to 100 running tasks and compares the package of each task's base activity with
        // this package.
        Iterator<ActivityManager.RunningTaskInfo> iterator = ((ActivityManager)ndNewMessageNotification.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(100).iterator();
        boolean running = false;
        while (iterator.hasNext()) {
            if (iterator.next().baseActivity.getPackageName().equals(packageName)) {
                running = true;
                break;
            }
        }
        // Stop polling once the host app no longer runs or the user is logged out.
        if (!running) {
            PlatformCore.getInstance().stopMessageService();
            return;
        }
        PlatformCore.getInstance();
        if (!PlatformCore.isLoggedIn()) {
            PlatformCore.getInstance().stopMessageService();
            return;
        }
        // A non-zero code, a null array or an array shorter than two entries ends handling here,
        // without touching the stored counts or the overlay.
        if (code != 0 || counts == null || counts.length < 2) return;
        Log.d("NdNewMessageNotification", "Receive message:" + counts[0] + "," + counts[1]);
        // Saved before the foreground check, so getLastMessageCounts reflects every valid poll
        // even while the overlay is suppressed.
        NdNewMessageNotification.lastMessageCounts = counts;
        if (ndNewMessageNotification.isAppInForeground() && NdNewMessageNotification.isPanelClosed()) {
            // Example: counts {2, 3} give 5. If messageCount is already 5, nothing is shown; if it
            // is 0, as after onStart or an overlay tap, the overlay appears. messageCount is only
            // refreshed while the app is in front with no panel open.
            int total = counts[1] + counts[0];
            boolean changed = total != ndNewMessageNotification.messageCount;
            ndNewMessageNotification.messageCount = total;
            if (changed) {
                ndNewMessageNotification.showMessageCount();
            }
        }
    }
}
