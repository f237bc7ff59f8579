/*
 * Binds a leaderboard entry to a row. Texts come from a UserRankDisplay source built for this
 * holder. The level is parsed to pick a medal background for ranks one to three, or plain text
 * otherwise. A portrait sync starts when the source gives an image URL. bind and clear cancel the
 * pending portrait callback first, and clear resets the row to a loading state.
 */
package com.nd.commplatform.friend2;

import android.util.Log;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.widget.NdLeaderBoardListItem;

public class LeaderboardHolder extends ListItemTag {

	NdLeaderBoardListItem item;

	/**
	 * One source per holder, rebound on each bind.
	 */
	ItemSource source = new UserRankDisplay(this);

	private NdCallbackListener loadCallback;

	public LeaderboardHolder(NdLeaderBoardListItem item) {
		this.item = item;
	}

	private void cancelLoad() {
		if (loadCallback != null) {
			loadCallback.cancel();
			loadCallback = null;
		}
	}

	private void showDefaultImage() {
		item.avatar.setImageResource(DrawableIds.nd3DefaultPortrait);
	}

	public final void clear() {
		cancelLoad();
		source.setData(null);
		item.title.setText(StringIds.nd3ListItemLoading);
		item.subtitle.setText("");
		item.rank.setText("");
		// Resource id 0 removes the background.
		item.rank.setBackgroundResource(0);
		showDefaultImage();
	}

	public final void bind(NdUserRankInfo rank) {
		cancelLoad();
		// rank must not be null, since its level is read below.
		source.setData(rank);
		item.title.setText(source.getTitleSafe());
		item.subtitle.setText(source.getSubtitleSafe());

		int rankSeq = 0;
		String rankInfo = rank.getLevel();
		// A null or non-numeric level makes parseInt throw; the catch logs it and falls back to 0,
		// which shows no rank at all.
		try {
			rankSeq = Integer.parseInt(rankInfo);
		} catch (Exception e) {
			Log.d("NdLeaderboardListItemHolder", "Error Rank Format:"
					+ rankInfo);
			rankSeq = 0;
		}

		// Levels 1 to 3 show only a medal image. Any other value, e.g. "12" or "-1", is shown as
		// text with no background.
		switch (rankSeq) {
		case 0:
			item.rank.setText("");
			item.rank.setBackgroundResource(0);
			break;

		case 1:
			item.rank.setText("");
			item.rank.setBackgroundResource(DrawableIds.nd3Rank1);
			break;

		case 2:
			item.rank.setText("");
			item.rank.setBackgroundResource(DrawableIds.nd3Rank2);
			break;

		case 3:
			item.rank.setText("");
			item.rank.setBackgroundResource(DrawableIds.nd3Rank3);
			break;

		default:
			item.rank.setText(rankInfo);
			item.rank.setBackgroundResource(0);
			break;
		}

		String photoUrl = source.getImageUrlSafe();
		String extra = source.getExtraSafe();
		// The default portrait shows until a synced image arrives; with no URL it stays.
		showDefaultImage();
		if (photoUrl != null) {
			if (extra == null) {
				extra = "";
			}
			// Kept so the next bind or clear can cancel this request.
			loadCallback = new ItemIconCallback(this);
			CommPlatformFacade.getInstance()
					.syncPortrait(
							photoUrl,
							extra,
							CommonUtils.getScreenLevel(item.getContext()),
							item.getContext(), loadCallback);
		}
	}

}
