/*
 * Loads and shows the icon for one system message row, using the app default icon until a load
 * succeeds.
 */
package com.nd.commplatform.message.ui;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.friend2.AbstractListItem;
import com.nd.commplatform.friend2.MessageListHolder;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.widget.NdMessageListItem;

final class MessageItemViewHolder extends MessageListHolder {
    final MessageListPresenter owner;

    MessageItemViewHolder(MessageListPresenter owner, NdMessageListItem item, AbstractListItem source) {
        super(item, source);
        this.owner = owner;
    }

    @Override
    protected final void loadImage(String url, String extra) {
        // The placeholder goes up first, so the row never keeps an earlier icon while a load is
        // pending or when url is null.
        this.showPlaceholder();
        if (url != null) {
            if (extra == null) {
                // A null extra is sent as an empty string.
                extra = "";
            }
            loadCallback = new IconLoadCallback(this);
            CommPlatformFacade.getInstance().syncApp(url, extra, item.getContext(), loadCallback);
        }
    }

    @Override
    protected final void showPlaceholder() {
        item.avatar.setImageResource(DrawableIds.nd3AppIconDefault);
    }
}
