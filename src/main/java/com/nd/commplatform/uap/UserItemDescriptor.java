/*
 * Adapts a UserItemData row to the ItemSource accessors a list holder reads: title, subtitle,
 * image key and an extra string. The title prefers the activity record's text over the user's
 * nickname. The subtitle is built from the user info using the owner list's context, and the image
 * key is the user id.
 */
package com.nd.commplatform.uap;

import com.nd.commplatform.friend2.ItemSource;
import com.nd.commplatform.support.CommonUtils;

final class UserItemDescriptor
extends ItemSource {
    final UserListBinder owner;

    UserItemDescriptor(UserListBinder userListBinder) {
        this.owner = userListBinder;
    }

    public final String getExtra() {
        return ((UserItemData)this.data).user.getCompany();
    }

    /**
     * Writes the same value to the user's company and the record's code, keeping both in step;
     * getExtra reads it back from the user.
     */
    public final void setExtra(String extra) {
        ((UserItemData)this.data).user.setCompany(extra);
        ((UserItemData)this.data).activity.setCode(extra);
    }

    public final CharSequence getSubtitle() {
        return CommonUtils.getUserDescription(this.owner.listView.getContext(), ((UserItemData)this.data).user);
    }

    public final String getTitle() {
        String text = ((UserItemData)this.data).activity.getText();
        if (text == null) {
            text = ((UserItemData)this.data).user.getNickName();
        }
        return text;
    }

    public final String getImageUrl() {
        return ((UserItemData)this.data).user.getUserId();
    }
}
