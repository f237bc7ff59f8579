/*
 * Requests focus for a touched view on touch-down or touch-up when the view does not already have
 * it.
 */
package com.nd.commplatform.accountui;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {
    final AccountWebContent owner;

    FocusTouchListener(AccountWebContent accountWebContent) {
        this.owner = accountWebContent;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Actions 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP; other actions are
            // ignored.
            case 0:
            case 1:
                if (!view.isFocused()) {
                    view.requestFocus();
                    break;
                }
                break;
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
