/*
 * Handles taps on the action buttons built by MessageDetailView, each of which carries its
 * MessageTag as the view tag.
 */
package com.nd.commplatform.message.ui;

import android.view.View;

import com.nd.commplatform.message.tag.MessageTag;

final class ButtonClickListener implements android.view.View.OnClickListener {
    final MessageDetailView owner;

    ButtonClickListener(MessageDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View param) {
        MessageTag tag = (MessageTag) param.getTag();
        tag.render(this.owner);
    }
}
