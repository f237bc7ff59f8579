/*
 * Lists NdUserMsgInfo entries as a MessageListView that is its own HolderFactory. setItemPosition
 * fetches a ranked page through CommPlatformFacade.fetchRanked with a UserListCallback. Rows are
 * made from NdMessageListItem views through MessageListHolder with a UserMessageItemData. Opening
 * a row marks the entry read and pushes panel 113 with the entry's NdBaseUserInfo under params
 * 3011 and key "ndBaseUserInfo", the same key and number ChatRecordView reads on show.
 */
package com.nd.commplatform.message.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdUserMsgInfo;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.MessageListHolder;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdMessageListItem;

public class MessageListPanel extends MessageListView implements
        HolderFactory {

    public MessageListPanel(Context context) {
        super(context);
    }                               

    @Override
    public final void setItemPosition(int pageNum) {
        // pageNum 0 requests page 1, with the loader's page size. The callback is registered with
        // content only when content is set, but the fetch runs either way.
        CommPlatformFacade.getInstance();
        UserListCallback callback = new UserListCallback(this);
        NdPagination pagination = new NdPagination();
        pagination.setPage(pageNum + 1);
        pagination.setPageSize(loader.getPageSize());
        if (content != null) {
            content.addGlobalCallback(callback);
        }
        CommPlatformFacade.fetchRanked(
                pagination, super.getContext(), callback);
    }

    @Override
    public final void setItemChecked(View convertView, boolean loading) {
        ((NdListViewFooter) convertView).setLoading(loading);
    }

    /**
     * Clears a holder; bindHolderData fills one from an NdUserMsgInfo cast from the row data.
     */
    @Override
    public final void bindHolder(ListItemTag holder) {
        ((MessageListHolder) holder).clear();
    }

    @Override
    public final void bindHolderData(ListItemTag holder, Object data) {
        NdUserMsgInfo ndUserMsgInfo = (NdUserMsgInfo) data;
        ((MessageListHolder) holder).bind(ndUserMsgInfo);
    }

    @Override
    public final void bindDataHolder(Object data, ListItemTag listItemTag) {
        // setRead(true) changes the entry object itself before the panel is pushed.
        NdUserMsgInfo ndUserMsgInfo = (NdUserMsgInfo) data;
        ndUserMsgInfo.setRead(true);
        NdBaseUserInfo ndBaseUserInfo = ndUserMsgInfo.getUserInfo();
        // The params number 3011 and the key ndBaseUserInfo must match what
        // ChatRecordView.onShowChanged reads, or that view gets no user.
        PanelParams panelParams = new PanelParams(3011, (byte) 0);
        panelParams.putExtra("ndBaseUserInfo", ndBaseUserInfo);
        PanelManager.pushPanel(113, panelParams);
    }

    @Override
    public final View createItemView(LayoutInflater layoutInflater) {
        return (NdMessageListItem) layoutInflater.inflate(LayoutIds.nd3UserMessage,
                null);
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        return new MessageListHolder((NdMessageListItem) view,
                new UserMessageItemData(this));
    }

    /**
     * Inflates the blank-list view. recycleView sets its icon and onViewDetached sets its
     * empty-list text, and both cast to NdListBlankView.
     */
    @Override
    public final View createHeaderView(LayoutInflater layoutInflater) {
        return (NdListBlankView) layoutInflater.inflate(LayoutIds.nd3BlankListview, null);
    }

    @Override
    public final void recycleView(View view) {
        ((NdListBlankView) view).setIcon(ColorIds.nd3ListBlankImage);
    }

    /**
     * Inflates the footer whose loading flag setItemChecked sets, casting the view it receives to
     * NdListViewFooter.
     */
    @Override
    public final View createEmptyView(LayoutInflater layoutInflater) {
        return (NdListViewFooter) layoutInflater.inflate(
                LayoutIds.nd3ListviewFooter, null);
    }

    @Override
    public final void onViewDetached(View view) {
        ((NdListBlankView) view).setMessage(StringIds.nd3NoMyMessageTip);
    }
}
