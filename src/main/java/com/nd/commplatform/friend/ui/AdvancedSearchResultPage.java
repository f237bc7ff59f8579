/*
 * Shows the users found by an advanced search as a paged list. When the page is shown it takes the
 * search condition handed over in panel params 3012. It then binds the paged list helper to the
 * list view, with this page as the holder factory. The helper calls back into setItemPosition to
 * request each page, and into the create and bind methods to build and fill rows. Tapping a row
 * opens that user's profile through ProfileNavigator.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdAdvanceSearch;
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

public class AdvancedSearchResultPage extends NdFrameInnerContent implements HolderFactory {
    /**
     * Created by createContentView and bound to the list helper again on each show, so the content
     * view must exist before onShowChanged runs.
     */
    private ListView listView;
    PagedListHelper listAdapter = new PagedListHelper();
    private PageListAdapter paginationHelper = new PageListAdapter();
    
    public AdvancedSearchResultPage(Context context) {
        super(context);
    }

    public AdvancedSearchResultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Kept between shows: if params 3012 are absent on a later show, the earlier condition is used
     * for the next search.
     */
    private NdAdvanceSearch searchCondition = null;

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        listView = (ListView) inflater.inflate(LayoutIds.nd3ListviewTemplate, null, false);
        return listView;
    }

    @Override
    protected final void prepareLayout() {
        Context context = super.getContext();

        // Fills the frame settings of the base class: the label comes from a string resource, and
        // the title and click listener are left null.
        loading = true;
        needsRefresh = true;

        label = context.getString(StringIds.nd3NormalSearchFriendTitle2);
        keepAlive = false;
        title = null;
        clickListener = null;
        dismissOnBack = true;
        scrollable = false;
    }

    @Override
    public final void setItemPosition(int index) {
        CommPlatformFacade.getInstance();
        // A new callback is made for each page request and registered with the frame before the
        // search is sent, so the result has a receiver.
        StrangerListCallback cb = new StrangerListCallback(this);
        addGlobalCallback(cb);
        
        NdPagination ndPagination = new NdPagination();
        // The helper counts pages from zero while the request counts from one: index 0 asks for
        // page 1, index 2 for page 3.
        ndPagination.setPage(index + 1);
        ndPagination.setPageSize(paginationHelper.getPageSize());
        
        
        CommPlatformFacade.searchUsers(searchCondition, ndPagination, super.getContext(), cb);
    }

    @Override
    protected final void onViewCreated(View view) {
        setBackgroundResource(ColorIds.nd3Background);
    }

    @Override
    public final void setItemChecked(View view, boolean isChecked) {
        ((NdListViewFooter) view).setLoading(isChecked);
    }

    @Override
    public final void bindHolder(ListItemTag item) {
        // 清空当前项
        ((BaseUserHolder) item).clear();
    }

    @Override
    public final void bindHolderData(ListItemTag item, Object data) {
        // Rows of this list hold stranger records, so each data item is cast to NdStrangerUserInfo
        // before it is bound.
        NdStrangerUserInfo userInfo = (NdStrangerUserInfo) data;
        // 设置当前项
        ((BaseUserHolder) item).bind(userInfo);
    }

    @Override
    public final void bindDataHolder(Object item, ListItemTag row) {
        // Takes the uin from the row's base info and lets ProfileNavigator choose the panel to
        // open.
        ProfileNavigator.openProfile(((NdStrangerUserInfo)item).getBaseInfo().getUin());
    }

    @Override
    protected final void onShowChanged(boolean isShown, int initData) {
        if (!isShown) {
            return;
        }
        // The params are read and then consumed with takeParams even when missing, so they are
        // used by one show only.
        PanelParams param = PanelManager.getParams(3012);
        if(param != null) {
            searchCondition = (NdAdvanceSearch) param.getExtra("Condition_Key");
        }
        PanelManager.takeParams(3012);
        // Binding runs on every show, while the empty view is set up only when there is a
        // condition to search with.
        listAdapter.bind(super.getContext(), listView, this, paginationHelper);
        if(searchCondition != null) {
            listAdapter.setupEmptyView();
        }
    }

    @Override
    public final View createItemView(LayoutInflater inflater) {
        NdUserListItem item = (NdUserListItem) inflater.inflate(LayoutIds.nd3UserItem, null);
        item.setBackgroundResource(DrawableIds.nd3UserItemBg);
        return item;
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        // 行管理
        return new BaseUserHolder((NdUserListItem) view, new StrangerItem(this));
    }

    @Override
    public final View createHeaderView(LayoutInflater inflater) {
        // The header is a blank view, and recycleView and onViewDetached cast their argument back
        // to NdListBlankView.
        return (NdListBlankView) inflater.inflate(LayoutIds.nd3BlankListview, null);
    }

    /**
     * Passing 0 shows no image in the blank view.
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
     * Sets the text the blank view shows when the search returns no users.
     */
    @Override
    public final void onViewDetached(View view) {
        ((NdListBlankView) view).setBlankText(StringIds.nd3SearchFriendNoDataTxt);
    }
}
