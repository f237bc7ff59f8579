package com.nd.commplatform.friend.ui;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdModuleSwitchInfo;

import java.util.List;

/**
 * Applies module switches to the user info page: mode 1 updates the leaderboard holder and mode 2
 * the achievement holder from each switch's enabled flag, and other modes are ignored. The error
 * code is not checked, and a null list leaves both holders untouched.
 */
final class ModuleSwitchHandler extends NdCallbackListener {
	final UserInfoPage owner;

	ModuleSwitchHandler(UserInfoPage owner) {
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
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
