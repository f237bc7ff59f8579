/*
 * Shows a paged list of people the user may know. Each show binds the paged list helper to the
 * list view with this page as the holder factory, and always sets up the empty view. The helper
 * calls setItemPosition to fetch each page and the create and bind methods to build and fill rows.
 * Tapping a row opens that person's profile through ProfileNavigator. Unlike the search page, no
 * panel params are read.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.friend2.BaseUserHolder;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

public class StrangerListPage extends NdFrameInnerContent implements HolderFactory {
    /**
     * Built by createContentView and bound on every show, so the content view must exist before
     * the page is shown.
     */
    private ListView listView;
    PagedListHelper listAdapter = new PagedListHelper();
    private PageListAdapter paginationHelper = new PageListAdapter();
    
    public StrangerListPage(Context context) {
        super(context);
    }

    public StrangerListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        listView = (ListView) inflater.inflate(LayoutIds.nd3ListviewTemplate, null, false);
        return listView;
    }

    @Override
    protected final void prepareLayout() {
        // Fills the base frame settings; the label names the may-know list and no title or click
        // listener is set.
        loading = true;
        needsRefresh = true;

        label = super.getContext().getString(StringIds.nd3MayKnowPerson);
        keepAlive = false;
        title = null;
        clickListener = null;
        dismissOnBack = true;
        scrollable = false;
    }

    @Override
    public final void setItemPosition(int index) {
        CommPlatformFacade.getInstance();
        // Each page request uses its own callback, added to the frame before the request is sent.
        StrangerPageCallback cb = new StrangerPageCallback(this);
        addGlobalCallback(cb);
        
        NdPagination ndPagination = new NdPagination();
        // The helper's zero-based index becomes a one-based page: index 1 asks for page 2.
        ndPagination.setPage(index + 1);
        ndPagination.setPageSize(paginationHelper.getPageSize());
        
        
        // The request carries only paging, with no user or condition.
        CommPlatformFacade.fetchRecordsPage(ndPagination, super.getContext(), cb);
    }

    @Override
    protected final void onViewCreated(View view) {
        setBackgroundResource(ColorIds.nd3Background);
    }

    /**
     * The view is the footer from createEmptyView, so the cast holds and the flag drives its
     * loading state.
     */
    @Override
    public final void setItemChecked(View view, boolean isChecked) {
        ((NdListViewFooter) view).setLoading(isChecked);
    }

    @Override
    public final void bindHolder(ListItemTag item) {
        ((BaseUserHolder) item).clear();
    }

    @Override
    public final void bindHolderData(ListItemTag item, Object data) {
        // Rows hold stranger records, so each data item is cast to NdStrangerUserInfo.
        NdStrangerUserInfo userInfo = (NdStrangerUserInfo) data;
        ((BaseUserHolder) item).bind(userInfo);
    }

    @Override
    public final void bindDataHolder(Object item, ListItemTag row) {
        // Uses the uin from the record's base info; ProfileNavigator picks the panel.
        ProfileNavigator.openProfile(((NdStrangerUserInfo)item).getBaseInfo().getUin());
    }

    @Override
    protected final void onShowChanged(boolean isShown, int initData) {
        if (!isShown) {
            return;
        }

        // Binding and empty view setup run on every show, not just the first.
        listAdapter.bind(super.getContext(), listView, this, paginationHelper);
        listAdapter.setupEmptyView();
    }

    @Override
    public final View createItemView(LayoutInflater inflater) {
        // Each row gets the user item background when it is made.
        NdUserListItem item = (NdUserListItem) inflater.inflate(LayoutIds.nd3UserItem, null);
        item.setBackgroundResource(DrawableIds.nd3UserItemBg);
        return item;
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        return new BaseUserHolder((NdUserListItem) view, new StrangerRowItem(this));
    }

    @Override
    public final View createHeaderView(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(LayoutIds.nd3BlankListview, null);
    }

    /**
     * Passing 0 leaves the blank view without an image.
     */
    @Override
    public final void recycleView(View view) {
        ((NdListBlankView) view).setBlankImage(0);
    }

    @Override
    public final View createEmptyView(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(LayoutIds.nd3ListviewFooter, null);
    }

    /**
     * Sets the text the blank view shows when there is no one to list.
     */
    @Override
    public final void onViewDetached(View view) {
        ((NdListBlankView) view).setBlankText(StringIds.nd3NoMayKnownPersonTip);
    }
}
