/*
 * Scrolls the friend list so the first row of the chosen section sits at the top. A negative
 * position from the adapter, or a missing adapter or list, leaves the list unchanged.
 */
package com.nd.commplatform.friend;

final class SectionSwitchListener implements FriendSectionSwitcher.OnSwitchSectionListener
{
    final NdFriendSectionPanel panel;
    
    SectionSwitchListener(NdFriendSectionPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onSectionSelected(int sectionIndex)
    {
        if (panel.adapter != null && panel.headerList != null)
        {
            int position = panel.adapter.getPositionForSection(sectionIndex);
            if (position >= 0)
            {
                panel.headerList.setSelectionFromTop(position, 0);
            }
        }
    }
}
