/*
 * After a sort, pushes the new section labels to the switcher and re-applies the current filter,
 * refreshing the adapter directly when applyFilter returns false. It then resets the empty-list
 * message and notifies the panel's sorted listener if one is set.
 */
package com.nd.commplatform.friend;

import com.nd.commplatform.res.StringIds;

final class SectionRefreshListener implements FriendListAdapter.SortCallback
{
    final NdFriendSectionPanel panel;
    
    SectionRefreshListener(NdFriendSectionPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final void onSorted()
    {
        panel.sectionSwitcher.setSections((String[])panel.adapter.getSections());
        if (!panel.adapter.applyFilter())
        {
            panel.adapter.notifyDataSetChanged();
        }
        
        if (panel.headerList.getEmptyView() != null)
        {
            panel.blankView.setMessage(StringIds.nd3NoMyfriendTip);
        }
        
        if (panel.sortedListener != null)
        {
            panel.sortedListener.onSortFinished();
        }
    }
}
