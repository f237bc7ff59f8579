/*
 * Shows a paged list of BaseRecord entries through PagedListHelper, with this page as the
 * HolderFactory that builds rows, header and footer views. On show it binds the helper to the list
 * view and sets up the empty view. setItemPosition requests a page through
 * CommPlatformFacade.fetchNextPage, with a DynamicListCallback added to the frame. Each row is an
 * NdUserFangleExtItem held by a FangleHolder, and bindDataHolder passes a record to
 * ActivityTranslator.dispatchItem.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.friend2.FangleHolder;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.uap.ActivityTranslator;
import com.nd.commplatform.uap.model.BaseRecord;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserFangleExtItem;

public class UserFangleListPage extends NdFrameInnerContent implements HolderFactory {
    /**
     * Bound again on every show in onShowChanged.
     */
    protected PagedListHelper loader = new PagedListHelper();
    ListView listView;
    /**
     * Source of the page size sent with each request.
     */
    private PageListAdapter pager = new PageListAdapter();

    @Override
    protected final void onViewCreated(View view) {
    }

    @Override
    public final void setItemChecked(View view, boolean loading) {
        ((NdListViewFooter) view).setLoading(loading);
    }

    @Override
    public final void bindHolder(ListItemTag listItemTag) {
        ((FangleHolder) listItemTag).clear();
    }

    @Override
    public final void bindHolderData(ListItemTag listItemTag, Object obj) {
        ((FangleHolder) listItemTag).bind((BaseRecord) obj);
    }

    @Override
    public final void bindDataHolder(Object obj, ListItemTag listItemTag) {
        ActivityTranslator.dispatchItem((BaseRecord) obj);
    }

    @Override
    public final View createItemView(LayoutInflater layoutInflater) {
        return (NdUserFangleExtItem) layoutInflater.inflate(LayoutIds.nd3UserFangleExt, null);
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        // Each holder gets its own empty item from ActivityTranslator, next to its row view.
        return new FangleHolder((NdUserFangleExtItem) view, ActivityTranslator.createEmptyItem());
    }

    @Override
    public final View createHeaderView(LayoutInflater layoutInflater) {
        return (NdListBlankView) layoutInflater.inflate(LayoutIds.nd3BlankListview, null);
    }

    /**
     * Sets only the blank view's image; onViewDetached sets its message, so two separate callbacks
     * fill the blank view.
     */
    @Override
    public final void recycleView(View view) {
        ((NdListBlankView) view).setImage(ColorIds.nd3ListBlankImage);
    }

    @Override
    public final View createEmptyView(LayoutInflater layoutInflater) {
        return (NdListViewFooter) layoutInflater.inflate(LayoutIds.nd3ListviewFooter, null);
    }

    public UserFangleListPage(Context context) {
        super(context);
    }

    @Override
    public final void onViewDetached(View view) {
        ((NdListBlankView) view).setMessage(StringIds.nd3NoFangleTip);
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        // The same ListView is kept in listView so onShowChanged can bind the loader to it.
        this.listView = (ListView) layoutInflater.inflate(LayoutIds.nd3ListviewTemplate, null, false);
        return this.listView;
    }

    @Override
    public final void setItemPosition(int i) {
        DynamicListCallback dynamicListCallback = new DynamicListCallback(this);
        addGlobalCallback(dynamicListCallback);
        NdPagination ndPagination = new NdPagination();
        // Zero-based position to one-based page: position 1 requests page 2.
        ndPagination.setPage(i + 1);
        ndPagination.setPageSize(this.pager.getPageSize());
        Context context = super.getContext();
        CommPlatformFacade.getInstance();
        // No user id is sent; the request carries only the page number and size.
        CommPlatformFacade.fetchNextPage(ndPagination, context, dynamicListCallback);
    }

    @Override
    protected final void prepareLayout() {
        Context context = super.getContext();
        this.loading = true;
        this.needsRefresh = true;
        // The label is fixed here and not changed on show.
        this.label = context.getString(StringIds.nd3TaActivityTitle1);
        this.keepAlive = false;
        this.title = null;
        this.clickListener = null;
        this.dismissOnBack = true;
        this.scrollable = false;
    }

    @Override
    protected final void onShowChanged(boolean shown, int i) {
        if (shown) {
            this.loader.bind(super.getContext(), this.listView, this, this.pager);
            // The empty view is set up on every show, with no uin check as on the app list page.
            this.loader.setupEmptyView();
        }
    }
}
