/*
 * Service that polls for new messages and briefly shows an overlay window with the total count.
 * onStart builds a PeriodicTask wired to MessagePollCallback and RunningAppCondition. The callback
 * updates messageCount and calls showMessageCount, which posts ShowOverlayTask to the handler and
 * starts a Timer whose DismissTimerTask posts HideOverlayTask four seconds later. These helpers
 * share the overlay view, its layout params and the overlayShown flag, and onCreate must prepare
 * them before any show or hide runs.
 */
package com.nd.commplatform.service;

import android.content.Context;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.PeriodicTask;

import java.util.List;
import java.util.Timer;

public class NdNewMessageNotification
extends Service {
    /**
     * Built once in onCreate and reused for every addView; null while the service is disabled.
     */
    WindowManager.LayoutParams layoutParams;
    /**
     * Set in onCreate only when the notification layout id is non-zero. While false, onStart never
     * starts polling and the overlay fields stay unset.
     */
    private boolean enabled = false;
    final Runnable hideTask = new HideOverlayTask(this);
    private PeriodicTask poller;
    private NdCallbackListener pollListener;
    final Runnable showTask = new ShowOverlayTask(this);
    WindowManager windowManager;
    /**
     * Last total shown to the user. MessagePollCallback compares each new total against it, and
     * onStart and OverlayClickListener reset it to zero.
     */
    int messageCount = 0;
    View overlayView = null;
    /**
     * Tracks whether overlayView is attached, so addView and removeView are each called only once
     * per show.
     */
    boolean overlayShown = false;
    /**
     * Created with the service, so it posts to the looper of the thread that constructed it; the
     * timer path routes window changes through it.
     */
    Handler handler = new Handler();
    /**
     * Static, so the latest pair can be read through getLastMessageCounts without a service
     * reference. It is null before the first valid poll and after onDestroy.
     */
    static int[] lastMessageCounts = null;

    void showOverlay() {
        if (!this.overlayShown) {
            this.windowManager.addView(this.overlayView, this.layoutParams);
            this.overlayShown = true;
        }
    }

    public static int[] getLastMessageCounts() {
        return lastMessageCounts;
    }

    void hideOverlay() {
        if (this.overlayShown) {
            this.windowManager.removeView(this.overlayView);
            this.overlayView.invalidate();
            this.overlayShown = false;
        }
    }

    static boolean isPanelClosed() {
        return PanelManager.getActivity() == null;
    }

    // True when this app owns the topmost task.
    boolean isAppInForeground() {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (runningTasks.size() > 0) {
            String packageName = this.getPackageName();
            if (runningTasks.get(0).baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when the count is zero or below. Otherwise it formats the tip string with the
     * count, posts the show, and starts a new Timer, so each shown count gets its own hide 4000 ms
     * later.
     */
    void showMessageCount() {
        if (this.messageCount > 0) {
            ((TextView)this.overlayView.findViewById(ViewIds.nd3MessageCount)).setText(this.getString(StringIds.nd3NewMessageTip, this.messageCount));
            this.handler.post(this.showTask);
            new Timer().schedule(new DismissTimerTask(this), 4000L);
            Log.d("NdNewMessageNotification", "New Message Count:" + String.valueOf(this.messageCount));
        }
    }

    /**
     * Returns null, so clients cannot bind; the service is driven only through start commands.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        Log.d("NdNewMessageNotification", "onCreate");
        // A zero layout id leaves the service disabled; only a non-zero id lets the overlay be
        // inflated.
        if (LayoutIds.nd3NewMessageNotification != 0) {
            this.enabled = true;
        }
        if (this.enabled) {
            this.windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
            this.overlayView = LayoutInflater.from(this).inflate(LayoutIds.nd3NewMessageNotification, null);
            this.overlayView.setOnClickListener(new OverlayClickListener(this));
            // The overlay window's gravity, size, type, flags and pixel format are given as raw
            // numeric values and are fixed for the service's lifetime.
            this.layoutParams = new WindowManager.LayoutParams();
            this.layoutParams.gravity = 49;
            this.layoutParams.width = -2;
            this.layoutParams.height = -2;
            this.layoutParams.type = 2003;
            this.layoutParams.flags = 136;
            this.layoutParams.format = -3;
        }
    }

    /**
     * Cancels and drops the poller so no further results arrive, and clears the shared counts. It
     * then posts the hide step, so a visible overlay is removed on the handler's thread; while
     * disabled, that step finds nothing shown.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.poller != null) {
            this.poller.cancel();
            this.poller = null;
        }
        this.pollListener = null;
        lastMessageCounts = null;
        this.handler.post(this.hideTask);
    }

    /**
     * Runs on every start command. The listener and poller are created only once, but each start
     * resets messageCount to zero and reschedules the poller with 300000 and 5000, so the next
     * poll with a non-zero total shows the overlay again.
     */
    public void onStart(Intent intent, int n) {
        super.onStart(intent, n);
        if (this.enabled) {
            if (this.pollListener == null) {
                this.pollListener = new MessagePollCallback(this);
            }
            if (this.poller == null) {
                this.poller = new PeriodicTask(this, this.pollListener);
                this.poller.setCondition(new RunningAppCondition(this));
            }
            this.messageCount = 0;
            this.poller.schedule(300000, 5000);
        }
    }

    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public class NdNewMessageNotificationBinder
    extends Binder {
    }

}
