/*
 * Builds an account information panel: prepareLayout sets the frame flags, onViewCreated looks up
 * the text and image views once, and each show fills them from CommPlatformFacade and the host
 * app's package info. On show it also registers an AppServInfoCallback as a global callback and
 * asks the facade for the message list, so the later result reaches this panel through that
 * callback. The bind hint is refreshed on hide as well as on show.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class AccountInfoContent extends NdFrameInnerContent {

	private TextView accountView;
	private TextView versionView;
	private TextView bindHintView;
	private TextView balanceHintView;
	private TextView idView;
	private TextView noticeView;
	private ImageView iconView;
	/**
	 * Package-private, unlike the other views, so other classes in this package can reach it; this
	 * class looks it up but never writes to it.
	 */
	TextView tipView;

	public AccountInfoContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(LayoutIds.nd3MoreAbout, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3MoreAccountTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = true;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {
		iconView = (ImageView) findViewById(ViewIds.ndAppImage);
		accountView = (TextView) findViewById(ViewIds.nd3CurrenAccount);
		versionView = (TextView) findViewById(ViewIds.nd3Sdkversion);
		tipView = (TextView) findViewById(ViewIds.nd3ProgressTip);
		bindHintView = (TextView) findViewById(ViewIds.nd3UnbindTipTxt);
		balanceHintView = (TextView) findViewById(ViewIds.nd3MoneyText);
		idView = (TextView) findViewById(ViewIds.nd3MoreAccountAccountId);
		noticeView = (TextView) findViewById(ViewIds.nd3MoreText);
	}

	@Override
	protected final void onShowChanged(boolean show, int postOrRemove) {
		// The bind hint is updated on both show and hide. When the feature flag is on it keeps whatever
		// text it already had.
		if (CommPlatformFacade.getInstance().isFeatureEnabled()) {
			bindHintView.setVisibility(View.VISIBLE);
		} else if (CommPlatformFacade.getInstance().isUpdateEnabled()) {
			bindHintView.setText(StringIds.nd3UnbindAccountTip);
			bindHintView.setVisibility(View.VISIBLE);
		} else {
			bindHintView.setVisibility(View.GONE);
		}
		if (show) {
			CommPlatformFacade facade = CommPlatformFacade.getInstance();
			balanceHintView.setText(StringIds.nd3PayLabelCurrentBalance);
			// idView shows the SDK version through the nd3Version format, the same format
			// versionView uses below for the app's own versionName.
			idView.setText(getContext().getResources().getString(StringIds.nd3Version, facade.getSdkVersion()));
			noticeView.setText(StringIds.nd3ImportanceTis);
			accountView.setText(facade.getSessionKey());
			// The lookup uses this app's own package name with no flags. If it throws, the version
			// text and icon keep their previous values, and the message fetch below still runs
			// because it comes after the catch.
			try {
				PackageInfo info = getContext().getPackageManager().getPackageInfo(
						getContext().getPackageName(), 0);
				versionView.setText(getContext().getResources().getString(
						StringIds.nd3Version, info.versionName));
				Drawable drawable = info.applicationInfo.loadIcon(getContext()
						.getPackageManager());
				if (drawable != null) {
					iconView.setImageDrawable(drawable);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			AppServInfoCallback callback = new AppServInfoCallback(this);
			// updateShowCount(true) is called before the request, as the submit listeners in this
			// package do before theirs.
			updateShowCount(true);
			addGlobalCallback(callback);
			CommPlatformFacade.getInstance().fetchMessageList(getContext(), callback);
		}
	}

}
