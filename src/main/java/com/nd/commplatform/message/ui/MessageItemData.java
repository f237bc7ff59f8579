/*
 * Adapts a MessageModel held in the inherited data field to the row accessors of AbstractListItem,
 * so a message list row can read its title, summary, time and read state.
 */
package com.nd.commplatform.message.ui;

import com.nd.commplatform.friend2.AbstractListItem;
import com.nd.commplatform.message.tag.MessageModel;

final class MessageItemData extends AbstractListItem {
    final MessageListPresenter owner;

    MessageItemData(MessageListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final String getExtra() {
        // Each accessor casts data to MessageModel, so data must hold one before any row reads it.
        MessageModel model = (MessageModel) this.data;
        // IconLoadCallback passes the loaded icon's local path to setExtraIfLoaded on this object.
        return model.getExtra();
    }

    @Override
    public final void setExtra(String extra) {
        MessageModel model = (MessageModel) this.data;
        model.setExtra(extra);
    }

    @Override
    public final CharSequence getSubtitle() {
        MessageModel model = (MessageModel) this.data;
        return model.getSummary();
    }

    @Override
    public final String getTitle() {
        MessageModel model = (MessageModel) this.data;
        return model.getTitle();
    }

    @Override
    public final String getImageUrl() {
        MessageModel model = (MessageModel) this.data;
        // The image key handed to the row holder is the model's status text, not a separate URL.
        return model.getStatusText();
    }

    @Override
    public final String getLabel() {
        MessageModel model = (MessageModel) this.data;
        return model.getTime();
    }

    @Override
    public final boolean isChecked() {
        MessageModel model = (MessageModel) this.data;
        // Checked means unread, which shows the row's marker.
        return !model.isRead();
    }
}
