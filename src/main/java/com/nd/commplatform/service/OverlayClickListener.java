/*
 * Handles a tap on the overlay: it hides the overlay at once, resets the count to zero so the next
 * non-zero poll total is shown again, and opens the user center with the service as context.
 */
package com.nd.commplatform.service;

import android.view.View;

import com.nd.commplatform.PlatformCore;

final class OverlayClickListener
implements View.OnClickListener {
    final NdNewMessageNotification service;

    OverlayClickListener(NdNewMessageNotification ndNewMessageNotification) {
        this.service = ndNewMessageNotification;
    }

    public final void onClick(View view) {
        this.service.hideOverlay();
        this.service.messageCount = 0;
        PlatformCore.getInstance();
        PlatformCore.openUserCenter(this.service);
    }
}
