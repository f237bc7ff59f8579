/*
 * Adapts the FriendUserInfo held in the inherited data field to the ItemSource accessors. The
 * extra maps to the company, the subtitle to the email, the image URL to the user id, and the
 * title to the alias.
 */
package com.nd.commplatform.friend;

import com.nd.commplatform.friend2.ItemSource;
import com.nd.commplatform.friend3.FriendUserInfo;

final class SectionContactItem extends ItemSource
{
    final SectionPanelBinder parent;
    
    SectionContactItem(SectionPanelBinder parent)
    {
        this.parent = parent;
    }

    @Override
    public final String getExtra()
    {
        return ((FriendUserInfo)data).getCompany();        
    }

    @Override
    public final void setExtra(String extra)
    {
        ((FriendUserInfo)data).setCompany(extra);
    }

    @Override
    public final CharSequence getSubtitle()
    {
        return ((FriendUserInfo)data).getEmail();
    }

    @Override
    public final String getTitle()
    {
        // An alias that is null or exactly empty falls back to the nickname, but a blank alias
        // such as " " is returned as it is.
        String title = ((FriendUserInfo)data).getAlias();
        if (title == null || title.equals(""))
        {
            title = ((FriendUserInfo)data).getNickName();
        }
        return title;
    }
    
    @Override
    public final String getImageUrl()
    {
        return ((FriendUserInfo)data).getUserId();
    }
}
