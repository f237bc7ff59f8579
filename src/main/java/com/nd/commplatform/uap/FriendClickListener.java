/*
 * Opens the profile of a tapped friend row. The view's tag must be a bound holder, whose position
 * selects the item whose activity name is used; untagged or unbound views are ignored.
 */
package com.nd.commplatform.uap;

import android.view.View;

import com.nd.commplatform.friend.ui.ProfileNavigator;
import com.nd.commplatform.friend2.BaseUserHolder;

import java.util.List;

public class FriendClickListener
implements View.OnClickListener {
    private List<ActivityItemData> items;

    public void onClick(View view) {
        BaseUserHolder baseUserHolder = (BaseUserHolder)view.getTag();
        if (baseUserHolder == null || !baseUserHolder.isBound()) {
            return;
        }
        ProfileNavigator.openProfile(this.items.get(baseUserHolder.getPosition()).activity.getName());
    }
}
