/*
 * Drives one user-info request for a FriendList and reports back to it. requestUserInfo refuses
 * while a request is running or after success; otherwise it marks the state running and sends the
 * request with this object as the callback. onResult treats a non-zero code or null data as a
 * failure: it resets to idle so the request can be sent again, and this callback stays in
 * manager.tasks. On success it applies the info, removes itself from the tasks and may finish the
 * manager's sync.
 */
package com.nd.commplatform.friend3;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.request.UserInfoRequest;

final class UserInfoCallback extends NdCallbackListener {

	public UserInfoCallback(FriendList manager, String sid, Context context) {
		this.manager = manager;
		this.sid = sid;
		this.context = context;
	}

	@Override
	public final void onResult(int responseCode, Object data) {
		NdUserInfo userinfo = (NdUserInfo) data;

		if (responseCode != 0) {
			state = 0;
			manager.runPendingTasks();
		} else if (userinfo == null) {
			state = 0;
			manager.runPendingTasks();
		} else {
			manager.applyUserInfo(userinfo);

			state = 2;
			manager.tasks.remove(this);

			// finish runs only when runPendingTasks reports nothing left to run.
			if (!manager.runPendingTasks()) {
				manager.sync.finish(true);
			}
		}
	}

	public final boolean requestUserInfo() {
		if (2 == state || 1 == state) {
			return false;
		}

		if (0 == state) {
			state = 1;
		}

		UserInfoRequest ndi = new UserInfoRequest();
		ndi.requestUserInfo(sid, "1", "1", "1", context, this);
		return true;
	}

	final FriendList manager;
	private String sid;
	private Context context;
	// 0: idle or failed, 1: request running, 2: user info received
	private int state = 0;
}
