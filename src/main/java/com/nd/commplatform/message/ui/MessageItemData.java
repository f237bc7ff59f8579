package com.nd.commplatform.message.ui;

import com.nd.commplatform.friend2.AbstractListItem;
import com.nd.commplatform.message.tag.MessageModel;

/**
 * Adapts the list item data, read as a MessageModel, to the generic list row fields.
 */
final class MessageItemData extends AbstractListItem {
    final MessageListPresenter owner;

    MessageItemData(MessageListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final String getExtra() {
        MessageModel model = (MessageModel) this.data;
        return model.getExtra();
    }

    @Override
    public final void setTitle(String title) {
        MessageModel model = (MessageModel) this.data;
        model.setTitle(title);
    }

    @Override
    public final CharSequence getSummary() {
        MessageModel model = (MessageModel) this.data;
        return model.getSummary();
    }

    @Override
    public final String getTitle() {
        MessageModel model = (MessageModel) this.data;
        return model.getTitle();
    }

    @Override
    public final String getStatusText() {
        MessageModel model = (MessageModel) this.data;
        return model.getStatusText();
    }

    @Override
    public final String getLabel() {
        MessageModel model = (MessageModel) this.data;
        // The row label shows the sender, not a time.
        return model.getSender();
    }

    @Override
    public final boolean isChecked() {
        MessageModel model = (MessageModel) this.data;
        // An item counts as checked once it has been read. Unread items are unchecked.
        return !model.isUnread();
    }
}
