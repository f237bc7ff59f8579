/*
 * Creates and fills holders for rows of a non-scrolling user list, and opens a profile when a
 * bound row is tapped. Each holder gets its own UserItemDescriptor tied to this binder, which
 * reads listView for its context.
 */
package com.nd.commplatform.uap;

import android.view.View;

import com.nd.commplatform.friend.ui.ProfileNavigator;
import com.nd.commplatform.friend2.BaseUserHolder;
import com.nd.commplatform.uap.widget.NdNonScrollListView;
import com.nd.commplatform.uap.widget.ViewBinder;
import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

public class UserListBinder
implements View.OnClickListener,
ViewBinder {
    NdNonScrollListView listView;
    private List<UserItemData> items;

    @Override
    public final Object createViewHolder(View view) {
        return new BaseUserHolder((NdUserListItem)view, new UserItemDescriptor(this));
    }

    @Override
    public final void bindViewHolder(Object object, Object object2) {
        BaseUserHolder baseUserHolder = (BaseUserHolder)object;
        UserItemData userItemData = (UserItemData)object2;
        if (2 == userItemData.status) {
            baseUserHolder.showContent(true);
            baseUserHolder.bind(userItemData);
            return;
        }
        baseUserHolder.clear();
    }

    /**
     * Ignores views without a bound holder; otherwise the holder's position indexes items, and
     * that row's activity name selects the profile.
     */
    public void onClick(View view) {
        BaseUserHolder baseUserHolder = (BaseUserHolder)view.getTag();
        if (baseUserHolder == null || !baseUserHolder.isBound()) {
            return;
        }
        ProfileNavigator.openProfile(this.items.get(baseUserHolder.getPosition()).activity.getName());
    }
}
