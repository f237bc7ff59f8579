/*
 * Shows a paged list of one user's achievements in one app, and opens a detail panel when a row is
 * tapped. Callers use requestAchieveList, which pushes this panel with a user id and an app id
 * stored under params id 3007. On each show, onShowChanged reads those params and binds the
 * PagedListHelper. The helper then calls the HolderFactory methods here to build rows, load pages
 * through setItemPosition and bind NdAppAchieveInfo data.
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
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.friend2.HolderFactory;
import com.nd.commplatform.friend2.ListItemTag;
import com.nd.commplatform.friend2.PageListAdapter;
import com.nd.commplatform.friend2.PagedListHelper;
import com.nd.commplatform.friend2.UserAchieveHolder;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdUserListItem;

public class AppAchieveListView extends NdFrameInnerContent implements HolderFactory {

	private int appId;
	private ListView listView;
	private String uin;

	
	/**
	 * The keys "Uin" and "App" and the params id 3007 must match what onShowChanged reads.
	 */
	public static void requestAchieveList(String uin, int appId) {
		PanelParams params = new PanelParams(3007, (byte) 0);
		params.putExtra("Uin", uin);
		params.putExtra("App", appId);
		
		PanelManager.pushPanel(106, params);
	}
	
	public AppAchieveListView(Context context, AttributeSet attrs) {
		// appId defaults to the running app's id until pending params supply another one.
		super(context, attrs);
		CommPlatformFacade.getInstance();
		appId = CommPlatformFacade.getAppId();
	}

	public AppAchieveListView(Context context) {
		super(context);
		CommPlatformFacade.getInstance();
		appId = CommPlatformFacade.getAppId();
	}
	
	@Override
	protected void onViewCreated(View contentView) {
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
	    // Kept in a field because onShowChanged hands it to the list helper.
	    listView = (ListView) inflater.inflate(
				LayoutIds.nd3ListviewTemplate, null, false);
	    return listView;
	}
	
	@Override
	protected void prepareLayout() {
		Context context = super.getContext();
		loading = true;
		// Unlike the home panel, this sets needsRefresh and turns off the panel's own scrolling,
		// so the list view does the scrolling; it has no title or click listener.
		needsRefresh = true;
		label = context.getString(StringIds.nd3AchievementTitle);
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
		// pageIndex counts from zero but the requested page counts from one, so index 0 asks for
		// page 1 and index 2 for page 3; a new callback is created and registered for each
		// request.
		CommPlatformFacade.getInstance();
		AchievementPageCallback callback = new AchievementPageCallback(this);
		addGlobalCallback(callback);
		NdPagination pageInfo = new NdPagination();
		pageInfo.setPage(pageIndex + 1);
		pageInfo.setPageSize(loader.getPageSize());
		CommPlatformFacade.fetchRecordsByType(pageInfo, appId, uin, 
		        super.getContext(), callback);
	}

	@Override
	public void setItemChecked(View footer, boolean hasMore) {
		NdListViewFooter footer__ = (NdListViewFooter) footer;
		// The footer stays in its loading state while more pages remain.
		footer__.setLoading(hasMore);
	}
	
	@Override
	public void bindHolderData(ListItemTag holder, Object data) {
		NdAppAchieveInfo achieve = (NdAppAchieveInfo) data;
		
		UserAchieveHolder holder2 = (UserAchieveHolder) holder;
		holder2.applyRowBackground();
		holder2.bindData(achieve, false);
	}

	@Override
	protected void onShowChanged(boolean shown, int reason) {
		if (shown) {
			// If no params are pending, uin and appId keep their earlier values; when params lack
			// an "App" extra, appId falls back to the running app's id.
			final int fid = 3007;
			PanelParams params = PanelManager.getParams(fid);
			if (params != null) {
				uin = (String) params.getExtra("Uin");
				Integer id = (Integer) params.getExtra("App");
				if (id != null) {
					appId = id;
				} else {
					CommPlatformFacade.getInstance();
					appId = CommPlatformFacade.getAppId();
				}
			}
			// takeParams is called even when getParams returned null.
			PanelManager.takeParams(fid);
			
			// The list is rebound on every show, with this panel as the HolderFactory and loader
			// supplying the page size.
			adapter.bind(super.getContext(), listView, this, loader);
			adapter.setupEmptyView();
		}
	}

	@Override
	public void bindDataHolder(Object data, ListItemTag holder) {
		NdAppAchieveInfo achieveInfo = (NdAppAchieveInfo) data;
		

		String uin = this.uin;
		// A tap pushes panel 107 with params id 3003, carrying the tapped achievement and this
		// panel's uin under the lowercase key "uin".
		final int fid = 3003;
		PanelParams params = new PanelParams(fid, (byte) 0);
		params.putExtra("NdAppAchieveInfo", achieveInfo);
		params.putExtra("uin", uin);
		PanelManager.pushPanel(107, params);
	}

	@Override
	public View createItemView(LayoutInflater inflater) {
		return (NdUserListItem) inflater.inflate(LayoutIds.nd3UserItem, null);
	}

	@Override
	public ListItemTag getHolderOf(View view) {
		// Each row holder is given an AchievementItemBinder tied to this panel.
		UserAchieveHolder holder = new UserAchieveHolder(
				(NdUserListItem) view,
				new AchievementItemBinder(this));
		return holder;
	}

	@Override
	public void bindHolder(ListItemTag holder) {
		// Resets a reused row to its background and cleared state before new data is bound.
		UserAchieveHolder baseHolder = (UserAchieveHolder) holder;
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
		// The blank view is drawn in the hint color, and onViewDetached sets its no-achievement
		// message.
		blankView.setMessageColor(ColorIds.nd3Hint);
	}

	@Override
	public View createEmptyView(LayoutInflater inflater) {
		// This footer is the view whose loading state setItemChecked toggles.
		NdListViewFooter footer = (NdListViewFooter) inflater.inflate(
				LayoutIds.nd3ListviewFooter, null);
		return footer;
	}

	@Override
	public void onViewDetached(View header) {
		((NdListBlankView) header).setMessage(StringIds.nd3NoAchievementTip);
	}
}
