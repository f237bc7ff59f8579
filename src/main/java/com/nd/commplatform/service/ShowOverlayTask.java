/*
 * Runnable posted to the service's handler that attaches the overlay window; showOverlay ignores
 * repeat calls while the overlay is already shown.
 */
package com.nd.commplatform.service;

final class ShowOverlayTask
implements Runnable {
    final NdNewMessageNotification service;

    ShowOverlayTask(NdNewMessageNotification ndNewMessageNotification) {
        this.service = ndNewMessageNotification;
    }

    public final void run() {
        this.service.showOverlay();
    }
}
