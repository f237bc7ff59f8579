/*
 * Lists the friends of one user, whose uin and display name are handed over in panel params 3004.
 * On each show the page reads those params, builds its label from the name, and binds the paged
 * list helper to the list view with itself as the holder factory. The helper calls setItemPosition
 * to fetch each page for that uin, and the create and bind methods to build rows. Tapping a row
 * opens the friend's profile through ProfileNavigator.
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
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.friend2.BaseUserHolder;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

public class FriendListPage extends NdFrameInnerContent implements HolderFactory {
	/**
	 * Set by createContentView; onShowChanged binds it, so the content view has to be built first.
	 */
	private ListView listView;
    PagedListHelper listAdapter = new PagedListHelper();
    private PageListAdapter paginationHelper = new PageListAdapter();
    /**
     * Kept from the last params 3004 that held it; used both to fetch pages and to decide whether
     * the empty view is set up.
     */
    private String uin;
    /**
     * When set, it is put into the label; when null, a plain title is used.
     */
    private String name;

    public FriendListPage(Context context) {
        super(context);
    }

    public FriendListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        listView = (ListView) inflater.inflate(LayoutIds.nd3ListviewTemplate, null, false);
        return listView;
    }

    @Override
    protected final void prepareLayout() {
        Context context = super.getContext();

        // Default label until onShowChanged replaces it with one that may carry the user's name.
        loading = true;
        needsRefresh = true;

        label = context.getString(StringIds.nd3TaFriendTitle);
        keepAlive = false;
        title = null;
        clickListener = null;
        dismissOnBack = true;
        scrollable = false;
    }

	@Override
	public final void setItemPosition(int index) {
		CommPlatformFacade.getInstance();
		// Each page request gets its own callback, registered with the frame before the request
		// goes out.
		FriendListCallback cb = new FriendListCallback(this);
		addGlobalCallback(cb);
		
		
		NdPagination ndPagination = new NdPagination();
		// Page numbers sent to the server start at 1, the helper's index at 0: index 0 gives page
		// 1.
		ndPagination.setPage(index + 1);
		ndPagination.setPageSize(paginationHelper.getPageSize());
		
		
		// Fetches the friend records of the stored uin, one page of the helper's page size at a
		// time.
		CommPlatformFacade.fetchRecordsByName(uin, ndPagination, super
				.getContext(), cb);
	}

    @Override
    protected final void onViewCreated(View view) {
    }

    @Override
    public final void setItemChecked(View view, boolean isChecked) {
        ((NdListViewFooter) view).setLoading(isChecked);
    }

    /**
     * Row background is applied before the row is cleared, and again in bindHolderData before new
     * data is bound.
     */
    @Override
    public final void bindHolder(ListItemTag item) {
        BaseUserHolder ans = (BaseUserHolder) item;
        ans.applyRowBackground();
        ans.clear();
    }

    @Override
    public final void bindHolderData(ListItemTag item, Object data) {
    	// Rows of this list hold friend records, so the data is cast to NdFriendUserInfo.
    	NdFriendUserInfo userInfo = (NdFriendUserInfo) data;
        BaseUserHolder ans = (BaseUserHolder) item;
        ans.applyRowBackground();
        ans.bind(userInfo);
    }

    /**
     * The uin comes from the friend's user info, not from a base info object as in the stranger
     * lists.
     */
    @Override
    public final void bindDataHolder(Object item, ListItemTag row) {
    	ProfileNavigator.openProfile(((NdFriendUserInfo) item).getUserInfo().getUin());
    }

    @Override
    protected final void onShowChanged(boolean isShown, int initData) {
        if (!isShown) {
            return;
        }
        
        // Params 3004 are read when present; if absent, uin and name keep the values of the last
        // show.
        PanelParams friendList = PanelManager.getParams(3004);
        if(friendList != null) {
            uin = (String) friendList.getExtra("Uin");
            name = (String) friendList.getExtra("Name");
        }
        
        // Consumed even when missing, so the same params are not read twice.
        PanelManager.takeParams(3004);
        // The name resource is used as a format string: with a name such as "Li", its placeholder
        // is filled with "Li".
        if(name != null) {
            label = super.getContext().getString(StringIds.nd3TaFriendTitle1);
            label =  String.format(label, name);
        }else {
            label = super.getContext().getString(StringIds.nd3TaFriendTitle);
        }
        // Asks the frame to redraw so the new label appears before the list is bound.
        requestUpdate();
        // The empty view is set up only when a uin is known.
        listAdapter.bind(super.getContext(), listView, this, paginationHelper);
        if(uin != null) {
            listAdapter.setupEmptyView();
        }
    }

    /**
     * Unlike the stranger lists, no background is set here; bindHolder applies the row background.
     */
    @Override
    public final View createItemView(LayoutInflater inflater) {
        return (NdUserListItem) inflater.inflate(LayoutIds.nd3UserItem, null);
    }

    @Override
    public final ListItemTag getHolderOf(View view) {
        return new BaseUserHolder((NdUserListItem) view, new FriendItem(this));
    }

    @Override
    public final View createHeaderView(LayoutInflater inflater) {
        return (NdListBlankView) inflater.inflate(LayoutIds.nd3BlankListview, null);
    }

    /**
     * The header view is a blank view; it gets the list blank image from a color id.
     */
    @Override
    public final void recycleView(View view) {
        ((NdListBlankView) view).setBlankImage(ColorIds.nd3ListBlankImage);
    }

    @Override
    public final View createEmptyView(LayoutInflater inflater) {
        return (NdListViewFooter) inflater.inflate(LayoutIds.nd3ListviewFooter, null);
    }

    /**
     * Sets the text the blank view shows when the user has no friends.
     */
    @Override
    public final void onViewDetached(View view) {
        ((NdListBlankView) view).setBlankText(StringIds.nd3NoMyfriendTip);
    }
}
