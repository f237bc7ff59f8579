/*
 * Binds a message row from an AbstractListItem source: title, label, content and a marker shown
 * when the source reports checked. The row also gets an alternating background and a portrait
 * synced through the facade when an avatar URL is present. bind and clear cancel the previous
 * portrait callback before changing the row. clear resets the texts to a loading state and hides
 * the marker.
 */
package com.nd.commplatform.friend2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.widget.NdMessageListItem;

public class MessageListHolder extends ListItemTag {

	public NdMessageListItem item;

	public AbstractListItem source;
	protected NdCallbackListener loadCallback;

	public MessageListHolder(NdMessageListItem item, AbstractListItem source) {
		this.item = item;
		this.source = source;
	}

	private void applyRowBackground() {
		// Even positions get the first background and odd ones the second.
		if (getPosition() % 2 == 0) {
			item.setBackgroundResource(DrawableIds.nd3MessageItem1Bg);
		} else {
			item.setBackgroundResource(DrawableIds.nd3MessageItem2Bg);
		}
	}

	private void cancelLoad() {
		if (loadCallback != null) {
			loadCallback.cancel();
			loadCallback = null;
		}
	}

	public final void clear() {
		cancelLoad();
		source.setData(null);

		item.title.setText(StringIds.nd3ListItemLoading);
		item.label.setText("");
		item.content.setText("");
		// INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
		// between rows.
		item.marker.setVisibility(View.INVISIBLE);

		applyRowBackground();
		showPlaceholder();
	}

	public final void bind(Object data) {
		cancelLoad();
		source.setData(data);

		item.title.setText(source.getTitleSafe());
		item.label.setText(source.getVisibleLabel());
		item.content.setText(source.getSubtitleSafe());
		// The marker tracks the source's checked flag on every bind.
		item.marker.setVisibility(source.isVisibleChecked() ? View.VISIBLE : View.INVISIBLE);
		applyRowBackground();
		String avatarUrl = source.getImageUrlSafe();
		String avatarKey = source.getExtraSafe();
		loadImage(avatarUrl, avatarKey);

	}

	protected void loadImage(String avatarUrl, String avatarKey) {
		// The placeholder is set first; with no URL nothing is requested, and a null key is sent
		// as an empty string.
		showPlaceholder();
		if (avatarUrl == null) {
			return;
		}
		if (avatarKey == null) {
			avatarKey = "";
		}
		// Kept so the next bind or clear can cancel this request.
		loadCallback = new ChartIconCallback(this);
		CommPlatformFacade.getInstance().syncPortrait(
				avatarUrl,
				avatarKey,
				CommonUtils.getScreenLevel(item.getContext()),
				item.getContext(), loadCallback);
	}

	protected void showPlaceholder() {
		item.avatar.setImageResource(DrawableIds.nd3DefaultPortrait);
	}

	
}
