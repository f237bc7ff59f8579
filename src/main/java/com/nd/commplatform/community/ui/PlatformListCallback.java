/*
 * Builds one row per eligible third-party platform in content.listContainer once the platform list
 * arrives. Each row shows the platform name, requests its icon asynchronously through
 * PlatformIconCallback, and carries the platform as its tag for PlatformItemClickListener. An
 * error code or a null list adds no rows.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;

import java.util.Iterator;
import java.util.List;

final class PlatformListCallback extends NdCallbackListener {
	final InviteContent content;

	PlatformListCallback(final InviteContent content) {
		this.content = content;
	}

	@Override
	public final void onResult(int code, Object data) {
		@SuppressWarnings("unchecked")
		List<NdThirdPartyPlatform> list = (List<NdThirdPartyPlatform>) data;

		// Lowered before the checks, so the show count drops even when no rows are built.
		content.updateShowCount(false);
		if (code != 0 || list == null) {
			return;
		}

		LayoutInflater inflater = (LayoutInflater) content.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Iterator<NdThirdPartyPlatform> it = list.iterator();
		NdThirdPartyPlatform platform;
		while (it.hasNext()) {
			platform = it.next();
			// Only platform "1" gets a row; other platforms are skipped.
			if (!platform.getPlatformId().equals(String.valueOf(1))) {
				continue;
			}

			// Inflated with a null root, so the layout's root LayoutParams are not applied before
			// addView.
			final View item = inflater.inflate(LayoutIds.nd3ThirdplatformItem,
					null);
			content.listContainer.addView(item);

			ImageView iconView = (ImageView) item.findViewById(ViewIds.nd3SinaImageId);

			final TextView textView = (TextView) item
					.findViewById(ViewIds.nd3NameId);
			textView.setText(platform.getPlatformName());

			PlatformIconCallback platformIconCallback = new PlatformIconCallback(this, iconView);

			CommPlatformFacade.getInstance().syncThirdPlatform(
					platform.getPlatformId(), platform.getIconKey(), content.getContext(),
					platformIconCallback);
			// The tag is set after the icon request; the click listener reads it back.
			item.setTag(platform);
			item.setOnClickListener(new PlatformItemClickListener(this));
		}
	}
}
