/*
 * Shows one user's detail fields for a Uin passed in params under key 3009. prepareLayout reads
 * the Uin once and takes the params. onViewCreated hides the empty-list text and finds five text
 * views. Each onShowChanged call with a Uin registers a ProfileDetailCallback, bumps the show
 * count and calls sendVerifyCode with that Uin and the value 1.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class UserDetailContent extends NdFrameInnerContent {

	private View emptyView;
	private String uin;
	TextView nameView;// 账户名
	TextView idView;// id
	TextView rankView;
	TextView scoreView;
	TextView timeView;

	/**
	 * 构造器
	 *
	 * @param context
	 */
	public UserDetailContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3Personinfo, null);
	}

	@Override
	protected final void prepareLayout() {
		// This runs before the view exists, and uin is not set anywhere else, so it stays fixed
		// for the panel's life. Without params, uin stays null and onShowChanged makes no request.
		PanelParams params = PanelManager.getParams(3009);
		if (params != null) {
			uin = (String)params.getExtra("Uin");
		}
        PanelManager.takeParams(3009);
		loading = true;
		needsRefresh = true;
		label =getContext().getString(StringIds.nd3PersonInfo);
		keepAlive = false;
		dismissOnBack = true;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View contentView) {
		emptyView = findViewById(ViewIds.nd3EmptyListviewTxt);
		emptyView.setVisibility(View.GONE);

		// 账户名
		nameView = (TextView) findViewById(ViewIds.nd3Nickname);
		// id
		idView = (TextView) findViewById(ViewIds.nd3FristId);
		// 排名
		rankView = (TextView) findViewById(ViewIds.nd3RankTxt);
		// 分数
		scoreView = (TextView) findViewById(ViewIds.nd3SecondId);
		// 获取时间
		timeView = (TextView) findViewById(ViewIds.nd3TimeText);
	}

	@Override
	protected final void onShowChanged(boolean show, int triggerType) {
		// show is not checked, so hiding the panel also starts a request while uin is set.
		if (uin != null) {
			NdCallbackListener callback = new ProfileDetailCallback(this);
			addGlobalCallback(callback);
            updateShowCount(true);
			CommPlatformFacade.getInstance();
			CommPlatformFacade.sendVerifyCode(uin, 1,
					getContext(), callback);
		}
	}

}
