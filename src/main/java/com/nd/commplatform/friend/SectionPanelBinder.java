/*
 * Binds friend rows and section headers for the friend section panel, and reacts to row clicks and
 * search-mode changes. Each row view gets a FriendSectionHolder paired with a SectionContactItem.
 * Each header view gets an ItemViewHolder from createTag, which bindSection later fades by alpha.
 * A click resolves the row back to its FriendUserInfo and passes it to the panel's choice
 * listener.
 */
package com.nd.commplatform.friend;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.friend2.FriendSectionHolder;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFriendSectionListItem;

final class SectionPanelBinder implements FriendListAdapter.ItemViewBinder
{
    final NdFriendSectionPanel panel;
    
    SectionPanelBinder(NdFriendSectionPanel panel)
    {
        this.panel = panel;
    }
    
    @Override
    public final View createView(LayoutInflater inflater)
    {
        return (NdFriendSectionListItem)inflater
                .inflate(LayoutIds.nd3FriendSectionListItem, null);
    }

    @Override
    public final FriendSectionHolder createHolder(View view)
    {
        return new FriendSectionHolder(
                (NdFriendSectionListItem)view, new SectionContactItem(this));
    }
    
    @Override
    public final void onItemClick(FriendSectionHolder holder)
    {
        // Nothing happens without a choice listener. The holder's position is looked up in the
        // adapter, and a null item is ignored.
        if (panel.choiceListener != null)
        {
            int position = holder.getPosition();
            FriendUserInfo info = (FriendUserInfo)panel.adapter.getItem(position);
            if (info != null)
            {
                panel.choiceListener.onItemChosen(info);
            }
        }
    }

    @Override
    public final void bindItem(Object tag, Object item, String header, boolean visible)
    {
        FriendSectionHolder holder = (FriendSectionHolder)tag;
        
        FriendUserInfo info = (FriendUserInfo)item;
        holder.bindSection(info, visible, header);
    }

    @Override
    public final void bindSection(Object tag, String header, int alpha)
    {
        ItemViewHolder sectionHolder = (ItemViewHolder)tag;
        
        sectionHolder.nameView.setText(header);
        
        // mutate() gives this view its own drawable state, so changing the alpha does not alter
        // other views that share the same background.
        sectionHolder.background.mutate().setAlpha(alpha);

        // At full opacity the original ColorStateList is restored with all its state colors.
        // Otherwise only its default color is used, with the alpha replaced, e.g. alpha 128 on
        // opaque red gives argb(128, 255, 0, 0).
        if (alpha == 255)
        {
            sectionHolder.nameView.setTextColor(sectionHolder.textColors);
        }
        else
        {
            int color = sectionHolder.textColors.getDefaultColor();
            sectionHolder.nameView.setTextColor(
                    Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    @Override
    public final void setActive(boolean active)
    {
        if (active)
        {
            if (panel.headerList.getEmptyView() != null)
            {
                panel.blankView.setMessage(StringIds.nd3SearchFriendNoDataTxt);
            }
            // INVISIBLE hides the section switcher while searching but keeps its layout space. The
            // empty-list message changes only when the list has an empty view.
            panel.sectionSwitcher.setVisibility(View.INVISIBLE);
        }
        else
        {
            if (panel.headerList.getEmptyView() != null)
            {
                panel.blankView.setMessage(StringIds.nd3NoMyfriendTip);
            }
            panel.sectionSwitcher.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Object createTag(View view)
    {
        // The text colors and background are captured once here, so bindSection can restore or
        // fade them later.
        ItemViewHolder sectionHolder = new ItemViewHolder();
        sectionHolder.nameView = (TextView)view.findViewById(ViewIds.nd3FriendSectionRl);
        sectionHolder.textColors = sectionHolder.nameView.getTextColors();
        sectionHolder.background = view.getBackground();
        return sectionHolder;
    }
}
