/*
 * Binds an NdRankInfo to an image row. The title shows the score, and a leaderboard image sync
 * starts with the rank's name and time as its two arguments when the name is not null. clear and
 * bind cancel the pending callback first and restore the default app icon.
 */
package com.nd.commplatform.friend2;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.entry.NdRankInfo;
import com.nd.commplatform.widget.NdCategoryPlusImageItem;

public class RankHolder extends ListItemTag {
	private NdCallbackListener loadCallback;
	NdCategoryPlusImageItem item;
	NdRankInfo rank;

	public RankHolder(NdCategoryPlusImageItem item) {
		this.item = item;
	}

	private void cancelLoad() {
		if (loadCallback != null) {
			loadCallback.cancel();
			loadCallback = null;
		}
	}

	public final void clear() {
		cancelLoad();

		rank = null;
		item.title.setText("");
		showDefaultImage();
	}

	public final void bind(NdRankInfo rank) {
		cancelLoad();
		this.rank = rank;
		// rank must not be null, since its fields are read directly.
		item.title.setText(this.rank.getScore());
		showDefaultImage();

		String image = this.rank.getName();
		String extra = this.rank.getTime();
		if (image != null) {
			if (extra == null) {
				// A null time is sent as an empty string.
				extra = "";
			}
			// Kept so the next bind or clear can cancel this request.
			loadCallback = new AvatarIconCallback(this);
			CommPlatformFacade.getInstance()
					.syncLeaderboard(image, extra, item.getContext(),
							loadCallback);
		}
	}

	protected final void showDefaultImage() {
		item.icon.setImageResource(DrawableIds.nd3AppIconDefault);
	}
}
