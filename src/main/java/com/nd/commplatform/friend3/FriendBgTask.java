/*
 * Runnable posted once per start(). On the background thread it loads the user's stored friends,
 * starts the network sync, then schedules the first 60-second login check. Results reach the
 * manager's observers through FriendTaskCallback.
 */
package com.nd.commplatform.friend3;

import android.content.Context;

final class FriendBgTask implements Runnable {

	final FriendBgManager manager;

	private FriendSync sync;
	private Context context;
	private String userName;

	public FriendBgTask(FriendBgManager manager,
			Context context,
			String userName) {

		this.manager = manager;
		sync = new FriendSync();

		this.context = context.getApplicationContext();
		this.userName = userName;

		sync.setCallback(new FriendTaskCallback(this));
	}

	public final void cancel() {
		// Dropping the callback before cancelling keeps a late result from being published.
		context = null;
		sync.setCallback(null);
		sync.cancel();
	}

	public final FriendSync getSync() {
		return sync;
	}

	@Override
	public final void run() {
		sync.loadFriends(userName);
		sync.startSync(context);
		context = null;

		if (manager.handler != null) {
			manager.handler.sendEmptyMessageDelayed(5, 60 * 1000);
		}
	}

}
