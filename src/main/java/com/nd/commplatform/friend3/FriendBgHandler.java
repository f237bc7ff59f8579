/*
 * Runs friend-list work on the background looper. Message 5 is a login check: it stops the manager
 * once the user is logged out, and otherwise re-arms itself every 60 seconds. Messages 1 to 4
 * forward add, refresh, remove and alias requests to the current task's FriendSync.
 */
package com.nd.commplatform.friend3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.commplatform.CommPlatformFacade;

final class FriendBgHandler extends Handler {

	final FriendBgManager manager;

	public FriendBgHandler(FriendBgManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {

		int what = msg.what;

		if (5 == what) {
			CommPlatformFacade instance = CommPlatformFacade.getInstance();
			boolean notLogin = !instance.isLoggedIn();
			if (notLogin) {
				manager.stop();
			} else {
				if (manager.handler != null) {
					manager.handler.sendEmptyMessageDelayed(5, 60 * 1000);
				}
			}
			return;
		}

		// With no current task, requests 1 to 4 are dropped.
		FriendBgTask bgTask = manager.task;
		if (bgTask == null) {
			return;
		}

		FriendSync sync = bgTask.getSync();

		switch (what) {
		case 1: {
			// Add and refresh carry a two-element array: the Context first, then the user name.
			Object[] addObj = (Object[]) msg.obj;
			Context ctx = (Context) addObj[0];
			String userName = (String) addObj[1];
			sync.addFriend(userName, ctx);
			break;
		}
		case 2: {
			Object[] refreshObj = (Object[]) msg.obj;
			Context ctx = (Context) refreshObj[0];
			String userName = (String) refreshObj[1];
			sync.refreshFriend(userName, ctx);
			break;
		}
		case 3: {
			String userName = (String) msg.obj;
			sync.removeFriend(userName);
			break;
		}
		case 4: {
			String[] aliasObj = (String[]) msg.obj;
			sync.updateAlias(aliasObj[0], aliasObj[1]);
		}
		}

	}
}
