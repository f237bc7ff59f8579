/*
 * Shows a paged list of users linked to one app, and opens a user's profile on tap when someone is
 * logged in. requestAppInfo pushes panel 105 with the app id under params id 118. On each show,
 * onShowChanged reads that id and binds the PagedListHelper. The helper then drives the
 * HolderFactory methods here to create rows, fetch pages and bind NdStrangerUserInfo data.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.friend.ui.ProfileNavigator;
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

public class AppListView extends NdFrameInnerContent implements HolderFactory {

	/**
	 * appId is zero until onShowChanged reads a pending app id, and setItemPosition fetches
	 * nothing while it is zero.
	 */
	private int appId;
	private ListView listView;
	
	public static void requestAppInfo(int appId) {
		// The key "appId" and params id 118 must match what onShowChanged reads.
		final int fid = 118;
		PanelParams params = new PanelParams(fid, (byte) 0);
		params.putExtra("appId", appId);
		PanelManager.pushPanel(105, params);
	}
	
	public AppListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppListView(Context context) {
		super(context);
	}

	@Override
	protected void onViewCreated(View contentView) {
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		listView = (ListView) inflater.inflate(LayoutIds.nd3ListviewTemplate, null, false);
		return listView;
	}
	
	/**
	 * Sets the panel flags; the pending app id is read on each show.
	 */
	@Override
	protected void prepareLayout() {
		Context context = super.getContext();
		loading = true;
		needsRefresh = true;
		label = context.getString(StringIds.nd3TaAppTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = true;
		scrollable = false;
	}

	PagedListHelper adapter = new PagedListHelper();

	private PageListAdapter loader = new PageListAdapter();

	@Override
	public void setItemPosition(int pageIndex) {
		// Pages count from one, so index 0 requests page 1 with the loader's page size; the
		// callback is registered before the fetch starts.
		if (appId != 0) {
			
			CommPlatformFacade.getInstance();
			final StrangerListCallback callback = new StrangerListCallback(this);
			NdPagination pageInfo = new NdPagination();
			pageInfo.setPage(pageIndex + 1);
			pageInfo.setPageSize(loader.getPageSize());
			addGlobalCallback(callback);
			CommPlatformFacade.fetchPagedRecords(appId, pageInfo,
					super.getContext(), callback);
		}
	}

	@Override
	public void setItemChecked(View footer, boolean hasMore) {
		NdListViewFooter footer__ = (NdListViewFooter) footer;
		// The footer stays in its loading state while more pages remain.
		footer__.setLoading(hasMore);
	}

	@Override
	public void bindHolderData(ListItemTag holder, Object data) {
		NdStrangerUserInfo userInfo = (NdStrangerUserInfo) data;

		BaseUserHolder holder2 = (BaseUserHolder) holder;
		holder2.applyRowBackground();
		holder2.bind(userInfo);
	}

	@Override
	protected void onShowChanged(boolean shown, int reason) {
		if (shown) {
			final int fid = 118;
			PanelParams params = PanelManager.getParams(fid);
			if (params != null) {
				// The extra is unboxed to int, so pending params must carry an "appId" value;
				// without params appId keeps its earlier value.
				appId = (Integer) params.getExtra("appId");
			}
			PanelManager.takeParams(fid);
			// The list is rebound on every show.
			adapter.bind(super.getContext(), listView, this, loader);
			adapter.setupEmptyView();
		}
	}

	@Override
	public void bindDataHolder(Object data, ListItemTag holder) {
		// Opening a profile needs a logged-in user; otherwise a tap does nothing.
		NdStrangerUserInfo userInfo = (NdStrangerUserInfo) data;
		CommPlatformFacade.getInstance();
		if (CommPlatformFacade.isLoggedIn()) {
			ProfileNavigator.openProfile(
					userInfo.getBaseInfo().getUin());
		}
	}

	@Override
	public View createItemView(LayoutInflater inflater) {
		return (NdUserListItem) inflater.inflate(LayoutIds.nd3UserItem, null);
	}

	@Override
	public ListItemTag getHolderOf(View view) {
		// Rows use a BaseUserHolder paired with a StrangerItem tied to this panel.
		BaseUserHolder holder = new BaseUserHolder(
				(NdUserListItem) view,
				new StrangerItem(this));
		return holder;
	}

	@Override
	public void bindHolder(ListItemTag holder) {
		// Resets a reused row to its background and cleared state before new data is bound.
		BaseUserHolder baseHolder = (BaseUserHolder) holder;
		baseHolder.applyRowBackground();
		baseHolder.clear();
	}

	@Override
	public View createHeaderView(LayoutInflater inflater) {
		NdListBlankView blankView = (NdListBlankView) inflater.inflate(
				LayoutIds.nd3BlankListview, null);
		return blankView;
	}

	@Override
	public void recycleView(View recycled) {
		NdListBlankView blankView = (NdListBlankView) recycled;
		// The blank view is drawn in the hint color, and onViewDetached sets its no-app message.
		blankView.setMessageColor(ColorIds.nd3Hint);
	}

	@Override
	public View createEmptyView(LayoutInflater inflater) {
		NdListViewFooter footer = (NdListViewFooter) inflater.inflate(
				LayoutIds.nd3ListviewFooter, null);
		return footer;
	}

	@Override
	public void onViewDetached(View header) {
		((NdListBlankView) header).setMessage(StringIds.nd3NoTaAppTip);
	}
}
