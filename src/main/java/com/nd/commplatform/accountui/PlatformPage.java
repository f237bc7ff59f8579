/*
 * Builds a panel that lists third-party platforms as icons. Each show rebuilds the icon row from
 * the list in params 4001: each icon is inflated, tagged with its platform, given a click listener
 * that gets the page, and sized square. Each icon also gets its own IconLoadCallback, registered
 * with addGlobalCallback, and CommPlatformFacade.syncThirdPlatform is asked for that platform's
 * icon.
 */
package com.nd.commplatform.accountui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import org.selvano.gamedata.R;

import java.util.List;

/**
 * Every third-party platform one can log in with (panel 1005, list from params 4001); a click
 * opens that platform's login.
 */
public class PlatformPage extends NdFrameInnerContent {

	/**
	 * The container for the platform icons, refilled on every show.
	 */
	private ViewGroup group;

	public PlatformPage(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3AccountOtherLogin, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3AccountOtherLoginTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {
		group = (ViewGroup) view.findViewById(ViewIds.nd3AccountOtherLoginGroup);
	}

	@Override
	protected final void onShowChanged(boolean showing, int reason) {
		PanelParams params = PanelManager.getParams(4001);
		// On hide, or with no params or list, nothing happens and the icons from the last show
		// remain.
		if (!showing || params == null || params.getExtra("list") == null) {
			return;
		}
		// Old icons are removed first, so showing the panel again does not add a second set.
		group.removeAllViews();
		// The dimension in pixels, cut to an int, is both the width and the height of every icon.
		int size = (int) getResources().getDimension(R.dimen.platform_icon_size);
		for (Object item : (List) params.getExtra("list")) {
			NdThirdPartyPlatform platform = (NdThirdPartyPlatform) item;
			ImageView icon = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.platform_icon, null);
			// The tag carries the platform, so one listener class can tell which icon was clicked.
			icon.setTag(platform);
			icon.setOnClickListener(new ThirdPartyLoginClickListener(this));
			group.addView(icon, new LinearLayout.LayoutParams(size, size));
			// Each icon gets its own callback, tied to that icon and platform and registered with
			// addGlobalCallback.
			IconLoadCallback callback = new IconLoadCallback(this, icon, platform);
			addGlobalCallback(callback);
			// Asked by platform id and icon key, once per platform on every show.
			CommPlatformFacade.syncThirdPlatform(platform.getPlatformId(), platform.getIconKey(), getContext(), callback);
		}
	}
}
