/*
 * Binds a user row with a title, description, name, portrait and a gallery of option items, all
 * read from an OptionListSource. bind cancels the pending portrait request and any gallery loads,
 * fills the texts and starts a portrait sync when the source gives an image URL. It shows the
 * gallery only when the source has options, reusing one GalleryImageAdapter across binds. clear
 * resets the texts to a loading state, restores the default portrait and hides the gallery.
 */
package com.nd.commplatform.friend2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.widget.NdUserFangleExtItem;

public class FangleHolder extends ListItemTag {
	NdUserFangleExtItem item;
	private NdCallbackListener imageCallback;
	OptionListSource source;
	/**
	 * Created on the first bind that has options and reused afterwards, so later binds only swap
	 * its items.
	 */
	private GalleryImageAdapter extAdapter;

	public FangleHolder(NdUserFangleExtItem item, OptionListSource source) {
		this.source = source;
		this.item = item;
	}

	private void showDefaultImage() {
		item.icon.setImageResource(DrawableIds.nd3DefaultPortrait);
	}

	private void cancelLoad() {
		if (imageCallback != null) {
			imageCallback.cancel();
			imageCallback = null;
		}

		// A reused adapter may still be loading images for the previous data, so its pending loads
		// are stopped too.
		if (extAdapter != null) {
			extAdapter.cancelPendingLoads();
		}
	}

	private void applyRowBackground() {
		int pos = getPosition();
		if (pos % 2 == 0) {
			item.setBackgroundResource(DrawableIds.nd3MessageItem1Bg);
		} else {
			item.setBackgroundResource(DrawableIds.nd3MessageItem2Bg);
		}
	}

	public final void clear() {
		cancelLoad();
		applyRowBackground();
		// With no data, every Safe getter of the source returns null.
		source.setData(null);

		item.title.setText(StringIds.nd3ListItemLoading);
		item.description.setText("");
		item.subtitle.setText("");
		showDefaultImage();
		item.gallery.setVisibility(View.GONE);
	}

	public final void bind(Object data) {
		cancelLoad();
		applyRowBackground();
		source.setData(data);
		item.title.setText(source.getTitleSafe());
		item.description.setText(source.getSubtitleSafe());
		item.subtitle.setText(source.getNameSafe());

		String photoUrl = source.getImageUrlSafe();
		String extra = source.getExtraSafe();
		showDefaultImage();
		// With no URL only the default portrait is shown; a null key is sent as an empty string.
		if (photoUrl != null) {
			if (extra == null) {
				extra = "";
			}
			imageCallback = new ImageIconCallback(this);
			CommPlatformFacade.getInstance()
					.syncPortrait(
							photoUrl,
							extra,
							CommonUtils.getScreenLevel(item.getContext()),
							item.getContext(), imageCallback);
		}

		ListItemInfo[] items = source.getOptionsSafe();
		// Null or empty options hide the gallery; getOptionsSafe returns null while nothing is
		// bound.
		if (items == null || items.length <= 0) {
			item.gallery.setVisibility(View.GONE);
		} else {
			if (extAdapter == null) {
				extAdapter = new GalleryImageAdapter(item.getContext());
				extAdapter.setItems(items, source);
				item.gallery.setAdapter(extAdapter);
			} else {
				extAdapter.setItems(items, source);
				// The adapter already sits on the gallery, so it is only told that its items
				// changed.
				extAdapter.notifyDataSetChanged();
			}

			// Starts the gallery at the middle item, e.g. 5 options select index 2 and 4 options
			// also select index 2.
			int const_init_position = items.length / 2;
			item.gallery.setSelection(const_init_position);
			item.gallery.setVisibility(View.VISIBLE);
		}
	}
}
