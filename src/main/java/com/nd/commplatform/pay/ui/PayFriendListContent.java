/*
 * Friend list panel for paying on behalf of another user; it acts as both the result callback and
 * the item factory for a PagedListHelper. On show it binds the helper to the list view and cache
 * and sets up the empty view; rows come from the facade's cached list, loaded as a single page.
 * Choosing a friend stores that friend's user id under "uin" in the params of panel 5002 and
 * pushes panel 1207, and PayForAnotherClickListener later reads that value.
 */
package com.nd.commplatform.pay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.friend2.PayFriendData;
import com.nd.commplatform.friend2.PayFriendHolder;
import com.nd.commplatform.friend2.Result;
import com.nd.commplatform.friend2.ResultCallback;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdPayFriendListItem;

import java.util.List;

public class PayFriendListContent extends NdFrameInnerContent implements
        ResultCallback, HolderFactory {
    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        View contentView = layoutInflater.inflate(
                LayoutIds.nd3ListviewTemplate, null, false);
        listView = (ListView) contentView.findViewById(ViewIds.nd3ListviewTemplate);
        return contentView;
    }

    @Override
    protected final void onViewCreated(View contentView) {
        return;
    }

    @Override
    protected final void prepareLayout() {
        loading = true;
        needsRefresh = true;
        label = getContext().getString(StringIds.nd3PayTitlePayForAnother);
        keepAlive = true;
        title = getContext().getString(StringIds.nd3PayPayByFriend);
        // The frame's click action goes to RefreshClickListener, which calls submitSelection on
        // pageLoader.
        clickListener = new RefreshClickListener(this);
        dismissOnBack = false;
        scrollable = false;
    }

    @Override
    protected final void onShowChanged(boolean isShow, int from) {
        if (isShow) {
            // Binding happens on every show rather than once at creation, with this page passed as
            // the holder factory.
            this.pageLoader.bind(super.getContext(), listView, this,
                    dataCache);
            this.pageLoader.setSelectionListener(this);
            this.pageLoader.setupEmptyView();
        }
    }

    public PayFriendListContent(Context context) {
        super(context);
    }

    /**
     * Package-visible so RefreshClickListener can call submitSelection on it.
     */
    PagedListHelper pageLoader = new PagedListHelper();
    private ListView listView;
    private PageListAdapter dataCache = new PageListAdapter(100000);

    @Override
    public final void onResultsLoaded(Result[] res) {
        // Only the first result is used; a null or empty array does nothing.
        if (res == null || res.length <= 0) {
            return;
        }
        String uin = ((FriendUserInfo) res[0].payload).getUserId();
        PanelParams params = PanelManager.getParams(5002);
        // Without params for panel 5002, the selection is dropped and no panel is pushed.
        if (params != null) {
            params.putExtra("uin", uin);
            PanelManager.pushPanel(1207, null);
        }
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        return new PayFriendHolder((NdPayFriendListItem) view,
                new PayFriendData());
    }

    @Override
    public final View createItemView(LayoutInflater infl) {
        return (NdPayFriendListItem) infl.inflate(
                LayoutIds.nd3PayFriendItem, null);
    }

    @Override
    public final void setItemPosition(int pos) {
        // Wraps the whole cached list as page 1: page size and total count both equal the list
        // size, so 7 friends give pageSize 7 and totalCount 7.
        List friendInfoList = CommPlatformFacade.getInstance()
                .getCachedList();
        NdPageList pageResult = new NdPageList();
        NdPagination pageInfo = new NdPagination();
        pageInfo.setPage(1);
        pageInfo.setPageSize(friendInfoList.size());
        pageResult.setPagination(pageInfo);
        pageResult.setTotalCount(friendInfoList.size());
        pageResult.setItems(friendInfoList);
        // Passes 0 as the result code, along with the built page, to pageLoader.
        this.pageLoader.onLoadResult(0, pageResult);
    }

    @Override
    public final View createHeaderView(LayoutInflater infl) {
        // The header view is an NdListBlankView; recycleView and onViewDetached cast back to that
        // type.
        return (NdListBlankView) infl.inflate(
                LayoutIds.nd3BlankListview, null);
    }

    @Override
    public final void recycleView(View view) {
        ((NdListBlankView) view).setState(0);
    }

    @Override
    public final void bindHolder(ListItemTag holder) {
        ((PayFriendHolder) holder).clear();
    }

    @Override
    public final void bindHolderData(ListItemTag holder, Object data) {
        FriendUserInfo friendInfo = (FriendUserInfo) data;
        PayFriendHolder payFriendHolder = (PayFriendHolder) holder;
        payFriendHolder.bind(friendInfo);
    }

    @Override
    public final void bindDataHolder(Object data, ListItemTag holder) {
        return;
    }

    @Override
    public final View createEmptyView(LayoutInflater infl) {
        // The empty view is a list footer, and setItemChecked toggles its loading state.
        return (NdListViewFooter) infl.inflate(
                LayoutIds.nd3ListviewFooter, null);
    }

    @Override
    public final void setItemChecked(View view, boolean checked) {
        ((NdListViewFooter) view).setLoading(checked);
    }

    @Override
    public final void onViewDetached(View item) {
        // Shows the empty-friends message on the blank view, clears the keepAlive flag set in
        // prepareLayout, and asks the frame to update.
        NdListBlankView emptyView = (NdListBlankView) item;
        emptyView.setMessage(StringIds.nd3PayFriendEmpty);
        keepAlive = false;
        requestUpdate();
    }
}
