/*
 * Runnable posted to the service's handler that removes the notification overlay; hideOverlay
 * ignores the call when nothing is shown.
 */
package com.nd.commplatform.service;

final class HideOverlayTask
implements Runnable {
    final NdNewMessageNotification service;

    HideOverlayTask(NdNewMessageNotification ndNewMessageNotification) {
        this.service = ndNewMessageNotification;
    }

    public final void run() {
        this.service.hideOverlay();
    }
}
