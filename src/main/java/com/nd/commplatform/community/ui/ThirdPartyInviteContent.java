/*
 * Paged list panel for inviting friends from one third-party platform. launchPlatformInvite stores
 * the platform in params under key 111 and pushes panel 3010. When shown, this content reads that
 * platform, titles the panel with the platform name, takes the params and binds PagedListHelper to
 * the ListView, the shared PageListAdapter and itself as HolderFactory. The factory methods build
 * invite rows wrapped in InviteFriendItemBinder, a blank view and a footer. setItemPosition
 * fetches further pages through CommPlatformFacade, reporting to a PageListCallback.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.ThirdPlatformUserInfo;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.InviteFriendItemBinder;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdInviteFriendListItem;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;

public class ThirdPartyInviteContent extends NdFrameInnerContent implements
        HolderFactory {

    PagedListHelper listHelper = new PagedListHelper();
    private ListView listView;

    private PageListAdapter adapter = new PageListAdapter();

    NdThirdPartyPlatform platform;

    /**
     * 构造器
     * 
     * @param context
     */
    public ThirdPartyInviteContent(Context context) {
        super(context);
    }

    /**
     * Static entry point whose only extra is the platform object. onShowChanged looks for it under
     * the same key 111 and extra name.
     */
    public static void launchPlatformInvite(NdThirdPartyPlatform platform) {
        PanelParams temp = new PanelParams(
                111, (byte) 0);
        temp.putExtra("ndThirdPartyPlatform", platform);
        PanelManager.pushPanel(3010, temp);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds.nd3InviteFriend, null);
    }

    @Override
    protected final void prepareLayout() {
        super.getContext();
        loading = true;
        needsRefresh = true;
        keepAlive = false;
        dismissOnBack = true;
        scrollable = false;
    }

    @Override
    public final void setItemPosition(int action) {
        CommPlatformFacade.getInstance();
        NdCallbackListener callback = new PageListCallback(this);

        NdPagination nextPage = new NdPagination();
        nextPage.setPage(action + 1);
        nextPage.setPageSize(adapter.getPageSize());

        // The callback is registered globally before the fetch is started with it.
        addGlobalCallback(callback);
        CommPlatformFacade.fetchPagedByType(
                nextPage,
                Integer.parseInt(platform.getPlatformId()),
                super.getContext(),
                callback);
    }

    @Override
    protected final void onViewCreated(View contentView) {
        listView = (ListView) contentView
                .findViewById(ViewIds.nd3FriendList);
    }

    @Override
    public final void setItemChecked(View holder, boolean footerStatus) {
        // The view passed in must be the footer built by createEmptyView, since it is cast to
        // NdListViewFooter. The flag is passed straight to setLoading.
        NdListViewFooter footer = (NdListViewFooter) holder;
        footer.setLoading(footerStatus);
    }

    @Override
    public final void bindHolder(ListItemTag holder) {
        // Clears the binder through reset; bindHolderData fills it from a ThirdPlatformUserInfo,
        // and the data object must be of that type.
        InviteFriendItemBinder binder = (InviteFriendItemBinder) holder;
        binder.reset();
    }

    @Override
    public final void bindHolderData(ListItemTag holder, Object aData) {
        InviteFriendItemBinder binder;
        ThirdPlatformUserInfo user;

        binder = (InviteFriendItemBinder) holder;
        user = (ThirdPlatformUserInfo) aData;
        binder.bind(user);
    }

    @Override
    public final void bindDataHolder(Object actionTag, ListItemTag holder) {
    }

    @Override
    protected final void onShowChanged(boolean show, int triggerType) {
        // On show, a missing params entry leaves platform and label as they were from the last
        // showing. takeParams runs either way, and the helper is bound again with the same
        // adapter. A params entry whose platform extra is null fails on getPlatformName. On hide,
        // only notifyDataChanged is called.
        if (show) {
            PanelParams params = PanelManager.getParams(111);
            if (params != null) {
                platform = (NdThirdPartyPlatform) params
                        .getExtra("ndThirdPartyPlatform");

                label = getContext().getString(StringIds.nd3InviteSinaMicroblogFriendTitle,
                        platform.getPlatformName());
                requestUpdate();
            }
            PanelManager.takeParams(111);
            listHelper.bind(super.getContext(), listView, this, adapter);
            listHelper.setupEmptyView();

        } else {
            listHelper.notifyDataChanged();
        }
    }

    @Override
    public final View createItemView(LayoutInflater inflater) {
        return (NdInviteFriendListItem) inflater
                .inflate(LayoutIds.nd3InviteFriendItem, null);
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        InviteFriendItemBinder binder;

        // Each new row view gets its own binder and its own ThirdPlatformInfoCallback holding this
        // content.
        binder = new InviteFriendItemBinder(
                (NdInviteFriendListItem) view);
        binder.setListener(new ThirdPlatformInfoCallback(this));

        return binder;
    }

    @Override
    public final View createHeaderView(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(LayoutIds.nd3BlankListview,
                null);
    }

    @Override
    public final void recycleView(View view) {
        NdListBlankView header = (NdListBlankView) view;
        header.setState(0);
    }

    @Override
    public final View createEmptyView(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(LayoutIds.nd3ListviewFooter, null);
    }

    @Override
    public final void onViewDetached(View emptyView) {
        // The helper passes the blank view made by createHeaderView.
        NdListBlankView header = (NdListBlankView) emptyView;
        header.setMessage(StringIds.nd3NoInviteSinaFriend);
    }

}
