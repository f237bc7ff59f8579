package com.nd.commplatform.friend.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;

import java.util.List;

/**
 * Applies a list of module switches to the profile page: mode 1 sets the leaderboard holder's view
 * and mode 2 the achievement holder's, each from the switch's enabled flag, and other modes are
 * skipped. The error code is not read.
 */
final class ModuleSwitchCallback extends NdCallbackListener {
	final UserProfilePage owner;

	ModuleSwitchCallback(UserProfilePage owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int error, Object data) {
		List<NdModuleSwitchInfo> list = (List<NdModuleSwitchInfo>) data;
		if (list != null) {
			for (NdModuleSwitchInfo info : list) {
				switch (info.getMode()) {
				case 1:
					owner.leaderboardHolder.updateView(info.isEnabled());
					break;
				case 2:
					owner.achievementHolder.updateView(info.isEnabled());
					break;
				default:
					break;
				}
			}
		}
	}
}
