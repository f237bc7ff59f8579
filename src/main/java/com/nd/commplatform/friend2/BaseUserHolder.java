/*
 * Base holder for user rows backed by an ItemSource. bindData cancels any pending portrait
 * request, puts the data into the source and fills title and subtitle from its null-safe getters.
 * It then sets the arrow, and loadImage shows a placeholder and, when the source gives an image
 * URL, starts a portrait sync through the facade. clear empties the source and resets the row to a
 * loading state. Subclasses may override showPlaceholder, loadImage and setImageVisible to change
 * icon and arrow handling.
 */
package com.nd.commplatform.friend2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.widget.NdUserListItem;

public class BaseUserHolder extends ListItemTag {

	/**
	 * Each holder owns one source, whose data is overwritten on every bind and cleared by clear.
	 */
	protected ItemSource source = null;

	protected NdUserListItem item;

	/**
	 * Callback of the portrait request in flight, or null; protected so overriding loadImage
	 * methods can store theirs.
	 */
	protected NdCallbackListener loadCallback;

	public BaseUserHolder(NdUserListItem item, ItemSource source) {
		this.source = source;
		this.item = item;
	}

	private void cancelLoad() {
		if (loadCallback != null) {
			loadCallback.cancel();
			loadCallback = null;
		}
	}

	protected void showPlaceholder() {
		item.icon.setImageResource(DrawableIds.nd3DefaultPortrait);
	}

	/**
	 * Binds with the arrow shown.
	 */
	public final void bind(Object data) {
		bindData(data, true);
	}

	public final void bindData(Object data, boolean showImg) {
		cancelLoad();
		source.setData(data);
		item.title.setText(source.getTitleSafe());
		item.subtitle.setText(source.getSubtitleSafe());

		setImageVisible(showImg);

		String avatarUrl = source.getImageUrlSafe();
		String avatarKey = source.getExtraSafe();
		loadImage(avatarUrl, avatarKey);
	}

	/**
	 * The placeholder is set first so a recycled row does not keep the previous user's image while
	 * the new one loads.
	 */
	protected void loadImage(String avatarUrl, String avatarKey) {
		showPlaceholder();
		// With no URL nothing is requested and the placeholder stays.
		if (avatarUrl == null) {
			return;
		}
		if (avatarKey == null) {
			avatarKey = "";
		}
		// Kept so the next bind or clear can cancel this request.
		loadCallback = new ThumbnailIconCallback(this);
		CommPlatformFacade.getInstance().syncPortrait(
				avatarUrl,
				avatarKey,
				CommonUtils.getScreenLevel(item.getContext()),
				item.getContext(), loadCallback);
	}

	protected void setImageVisible(boolean showImg) {
		if (showImg) {
			item.arrow.setImageResource(DrawableIds.nd3ListArrow);
		} else {
			item.arrow.setImageDrawable(null);
		}
	}

	public final Object getBoundData() {
		// Null when no source is set or nothing is bound.
		return source != null ? source.getData() : null;
	}

	/** True once data is bound, until clear. */
	public final boolean isBound() {
		return getBoundData() != null;
	}

	/** Shows or hides the row's views. */
	public final void showContent(boolean show) {
		item.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public final void clear() {
		cancelLoad();
		// Clearing the data makes isBound report false until the next bind.
		source.setData(null);

		item.title.setText(StringIds.nd3ListItemLoading);
		item.subtitle.setText("");

		item.arrow.setImageDrawable(null);
		showPlaceholder();
	}

	public final void applyRowBackground() {
		int pos = getPosition();
		// Even positions get the first background and odd ones the second.
		if (pos % 2 == 0) {
			item.setBackgroundResource(DrawableIds.nd3MessageItem1Bg);
		} else {
			item.setBackgroundResource(DrawableIds.nd3MessageItem2Bg);
		}
	}
}
