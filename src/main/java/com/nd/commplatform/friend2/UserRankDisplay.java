/*
 * Supplies leaderboard row texts and the image id from an NdUserRankInfo, and labels the logged-in
 * user's own row with a localized self string.
 */
package com.nd.commplatform.friend2;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.res.StringIds;

final class UserRankDisplay extends ItemSource {
	final LeaderboardHolder owner;
	
	UserRankDisplay(LeaderboardHolder owner) {
		this.owner = owner;
	}
	
	@Override
	public final String getExtra() {
		return ((NdUserRankInfo) data).getAvatarUrl();
	}

	@Override
	public final String getImageUrl() {
		return ((NdUserRankInfo) data).getId();
	}

	@Override
	public final CharSequence getSubtitle() {
		// The subtitle is the trimmed remark; when it is blank it falls back to the score, and
		// when the score is missing or "0" to a you or other message. E.g. remark "  " with score
		// "120" gives ndLeaderboardSelfFmt1 formatted with "120".
		String remark = ((NdUserRankInfo) data).getRemark();
		if (remark == null) {
			remark = "";
		}
		remark = remark.trim();
		if ("".equals(remark)) {
			String score = ((NdUserRankInfo) data).getScore();
			if (score == null || score.trim().equals("0")) {
				// getImageUrl returns the user id here, which is compared with the login name.
				String id = getImageUrl();
				if (id != null && id.equals(CommPlatformFacade
								.getInstance().getLoginName())) {
					remark = owner.item.getContext().getString(
							StringIds.ndLeaderboardSelfFmt,
							owner.item.getContext().getString(
									StringIds.ndLeaderboardYou));
				} else {
					remark = owner.item.getContext().getString(
							StringIds.ndLeaderboardSelfFmt,
							owner.item.getContext().getString(
									StringIds.ndLeaderboardOther));
				}
			} else {
				remark = owner.item.getContext().getString(
						StringIds.ndLeaderboardSelfFmt1, score);
			}
		}
		return remark;
	}

	@Override
	public final String getTitle() {
		String id = getImageUrl();
		// Rows of other users, or rows with no id, show the name from the rank info.
		if (id == null
				|| !id.equals(CommPlatformFacade
								.getInstance().getLoginName())) {
			return ((NdUserRankInfo) data).getName();
		}
		return owner.item.getContext().getString(
				StringIds.ndLeaderboardSelf);
	}

	@Override
	public final void setExtra(String image) {
		((NdUserRankInfo) data).setAvatarUrl(image);	
	}
}
