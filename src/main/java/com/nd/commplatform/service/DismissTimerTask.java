/*
 * Runs on a Timer thread and hands the hide step to the service's handler, so the overlay is
 * removed on the handler's thread rather than the timer's.
 */
package com.nd.commplatform.service;

import java.util.TimerTask;

final class DismissTimerTask
extends TimerTask {
    final NdNewMessageNotification service;

    DismissTimerTask(NdNewMessageNotification ndNewMessageNotification) {
        this.service = ndNewMessageNotification;
    }

    public final void run() {
        this.service.handler.post(this.service.hideTask);
    }
}
