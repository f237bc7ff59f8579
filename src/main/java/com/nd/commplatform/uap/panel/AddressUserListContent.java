/*
 * User-list panel for a DetailListRecord, read from PanelParams keyed 3018 when shown. It binds
 * the header to the record's detail and builds an ActivityListController over the list view. It
 * defers the controller's attachToList to a posted UserListRefreshTask, so attaching runs after
 * onShowChanged returns.
 */
package com.nd.commplatform.uap.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.uap.ActivityListController;
import com.nd.commplatform.uap.ActivityUserBinder;
import com.nd.commplatform.uap.model.DetailListRecord;
import com.nd.commplatform.uap.widget.NdActivityUserView;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 地址Activity通用模板用户列表面板
 */
public class AddressUserListContent extends NdFrameInnerContent
{
	public AddressUserListContent(Context context)
	{
		super(context);
	}

	private DetailListRecord addresser;
	
	private NdActivityUserView userView;
	private ActivityUserBinder userHolder;
	
	private ListView listView;
	/**
	 * Package-private so UserListRefreshTask can call attachToList on it; it is assigned before
	 * that task is posted.
	 */
	ActivityListController listController;
	
	@Override
	protected final View createContentView(LayoutInflater inflater)
	{
		return inflater.inflate(LayoutIds.nd3ActivityDetailPlusList, null);
	}
	
	@Override
	protected final void prepareLayout()
	{
		Context context = super.getContext();
		loading = true;
		needsRefresh = true;
		label = context.getString(StringIds.nd3ActivityTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = true;
		scrollable = false;
	}	
	
	@Override
	protected final void onViewCreated(View view)
	{
		userView = (NdActivityUserView)findViewById(ViewIds.nd3ActivityHeadLayout);
		listView = (ListView)findViewById(ViewIds.nd3ListviewTemplate);
	}
	
	@Override
	protected final void onShowChanged(boolean shown, int showCount)
	{
		if (shown)
		{
			// The extra must be a DetailListRecord or the cast throws. With no params, the
			// previous addresser is reused.
			PanelParams params = PanelManager.getParams(3018);
			if (params != null)
				this.addresser = (DetailListRecord)params.getExtra("NdActivityAddresser");
			
			PanelManager.takeParams(3018);
				
			if (addresser != null)
			{
				userHolder = new ActivityUserBinder(userView, addresser.getDetail());
				userHolder.bindView();
				
				listController = new ActivityListController(this, listView, addresser);
				// View.post queues the task on the UI thread, so attachToList runs on a later
				// message rather than inside this callback.
				post(new UserListRefreshTask(this));				
			}		
		}				
	}
}
