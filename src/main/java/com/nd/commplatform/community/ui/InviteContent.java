/*
 * Panel for inviting friends. It inflates the invite-choice layout, sends clicks on the first
 * invite row to ConfirmClickListener and keeps the second row's LinearLayout as listContainer.
 * Each time it becomes visible, it takes optional extras (description text and app id) from the
 * panel params. It then registers a PlatformListCallback globally, bumps the show count and
 * requests recent records through CommPlatformFacade. prepareLayout marks the frame as not kept
 * alive, dismissed on back and scrollable.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class InviteContent extends NdFrameInnerContent {

	String inviteDesc;
	int appId;
	LinearLayout listContainer;
	private View inviteRow;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public InviteContent(Context context) {
		super(context);
		CommPlatformFacade.getInstance();
		// appId starts as the platform's own app id and is replaced in onShowChanged only when the
		// panel params carry a non-null "app" extra.
		appId = CommPlatformFacade.getAppId();
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3InviteFriendChoice, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3InviteFriend);
		keepAlive = false;
		dismissOnBack = true;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View contentView) {

		inviteRow = findViewById(ViewIds.nd3Invite91friendLayout);
		inviteRow.setOnClickListener(new ConfirmClickListener(this));

		listContainer = (LinearLayout) findViewById(ViewIds.nd3InviteSinafriendLayout);

	}

	@Override
	protected final void onShowChanged(boolean show, int triggerType) {
		if (show) {

			// Params under key 116 are optional: when they are absent, inviteDesc keeps its
			// previous value and appId keeps its constructor value. The extras are copied into
			// fields before takeParams is called for the same key.
			PanelParams params = PanelManager.getParams(116);
			if (params != null) {
				inviteDesc = (String) params
						.getExtra("inviteDesc");
				Integer app = (Integer) params.getExtra("app");
				if (app != null) {
					appId = app.intValue();
				}
	            PanelManager.takeParams(116);
			}

			// The same callback is registered with addGlobalCallback and handed to
			// fetchRecentRecords. The fetch runs on every show, whether or not params were found,
			// and hiding the panel does nothing.
			NdCallbackListener callback = new PlatformListCallback(this);
			addGlobalCallback(callback);
            updateShowCount(true);
			CommPlatformFacade.getInstance();
			CommPlatformFacade.fetchRecentRecords(getContext(), callback);
		}
	}

}
