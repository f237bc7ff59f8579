/*
 * Supplies the sort and filter key for a friend: the alias when it has any non-whitespace
 * character, otherwise the nickname, e.g. alias "  " yields the nickname.
 */
package com.nd.commplatform.friend;

import com.nd.commplatform.friend3.FriendUserInfo;

final class SectionNameProvider implements KeyExtractor
{
    final NdFriendSectionPanel panel;
    
    SectionNameProvider(NdFriendSectionPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final String extractKey(Object item)
    {
        FriendUserInfo info = (FriendUserInfo)item;
        String alias = info.getAlias();
        if (alias != null && !alias.trim().equals(""))
        {
            return alias;
        }
        else
        {
            return info.getNickName();
        }
    }
}
