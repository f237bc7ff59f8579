/*
 * Binds a friend's app entry to a list row. bind fills the title, a rating capped at five and the
 * app URL text, then asks the platform facade to sync the app icon through a callback kept in
 * loadCallback. clear and bind both cancel the previous icon callback first and reset the icon to
 * the default. Rows alternate two backgrounds by even or odd position.
 */
package com.nd.commplatform.friend2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.entry.NdFriendAppInfo;
import com.nd.commplatform.widget.NdAppListItem;

public class AppListHolder extends ListItemTag {
	NdAppListItem item;
	private NdCallbackListener loadCallback;
	NdFriendAppInfo appInfo;

	public AppListHolder(NdAppListItem item) {
		this.item = item;
	}

	private void showDefaultIcon() {
		item.icon.setImageResource(DrawableIds.nd3AppIconDefault);
	}

	/**
	 * Cancels and drops the pending icon callback and forgets the bound app, so it is harmless on
	 * a row that holds nothing.
	 */
	private void cancelLoad() {
		if (loadCallback != null) {
			loadCallback.cancel();
			loadCallback = null;
		}

		appInfo = null;
	}

	private void applyRowBackground() {
		int pos = getPosition();
		NdAppListItem item = this.item;
		// Even positions get the first background and odd ones the second, e.g. position 3 gets
		// the second.
		if (pos % 2 == 0) {
			item.setBackgroundResource(DrawableIds.nd3MessageItem1Bg);
		} else {
			item.setBackgroundResource(DrawableIds.nd3MessageItem2Bg);
		}
	}

	public final void clear() {
		cancelLoad();
		showDefaultIcon();
		applyRowBackground();
		item.title.setText(StringIds.nd3ListItemLoading);
		item.rating.setVisibility(View.INVISIBLE);
		item.summary.setVisibility(View.INVISIBLE);
	}

	public final void bind(NdFriendAppInfo info) {
		// info must not be null, since its app info is read right after.
		cancelLoad();
		showDefaultIcon();
		applyRowBackground();

		appInfo = info;
		item.title.setText(appInfo.getAppInfo().getAppName());
		item.rating.setVisibility(View.VISIBLE);
		item.summary.setVisibility(View.VISIBLE);

		int rating = appInfo.getState();
		// States above five are capped, e.g. 7 shows five stars; smaller values pass through
		// unchanged.
		if (rating > 5) {
			rating = 5;
		}
		item.rating.setRating(rating);
		String photoUrl = appInfo.getAppUrl();
		if (photoUrl == null) {
			photoUrl = "";
		}
		item.summary.setText(photoUrl);

		// The numeric app type is sent as a string, e.g. 3 as "3"; a null icon is sent as an empty
		// string.
		int image = appInfo.getAppInfo().getAppType();
		String extra = appInfo.getAppInfo().getAppIcon();
		if (extra == null) {
			extra = "";
		}
		// Kept so the next cancelLoad can cancel this request.
		loadCallback = new ProfileIconCallback(this);
		CommPlatformFacade.getInstance().syncApp(
				String.valueOf(image), extra, item.getContext(),
				loadCallback);
	}
}
