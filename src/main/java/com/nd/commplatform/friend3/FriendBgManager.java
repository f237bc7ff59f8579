package com.nd.commplatform.friend3;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.Observable;

public final class FriendBgManager extends Observable {

	private static FriendBgManager instance = null;

	FriendBgTask task;
	FriendBgHandler handler;
	HandlerThread thread;

	private FriendBgManager() {
	}

	public static FriendBgManager getInstance() {
		if (null == instance) {
			instance = new FriendBgManager();
		}
		return instance;
	}

	// Lets the package's task callback mark this observable as changed.
	@Override
	protected synchronized void setChanged() {
		super.setChanged();
	}

	public final void start(Context context, String userName) {

		stop();

		FriendCache.getInstance().register();

		if (null == thread) {
			thread = new HandlerThread(
					"FriendBgManager[thread]",
					Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();
		}

		if (null == handler) {
			handler = new FriendBgHandler(this, thread.getLooper());
		}

		task = new FriendBgTask(this, context, userName);
		handler.post(task);
	}

	public final void requestAdd(Context context, String userName) {
		FriendBgHandler handler = this.handler; // stop() may clear it on the background thread meanwhile
		if (null == handler) {
			return; // stopped: the next start loads the friends afresh
		}
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.obj = new Object[] { context.getApplicationContext(), userName };
		handler.sendMessage(msg);
	}

	public final void requestRemove(String userName) {
		FriendBgHandler handler = this.handler; // stop() may clear it on the background thread meanwhile
		if (null == handler) {
			return; // stopped: the next start loads the friends afresh
		}
		Message msg = handler.obtainMessage();
		msg.what = 3;
		msg.obj = userName;
		handler.sendMessage(msg);
	}

	public final void requestAliasUpdate(String userName, String alias) {
		FriendBgHandler handler = this.handler; // stop() may clear it on the background thread meanwhile
		if (null == handler) {
			return; // stopped: the next start loads the friends afresh
		}
		Message msg = handler.obtainMessage();
		msg.what = 4;
		msg.obj = new String[] { userName, alias };
		handler.sendMessage(msg);
	}

	public final void stop() {

		FriendCache.getInstance().unregister();

		deleteObservers();

		if (null != task) {
			if (null != handler) {
				handler.removeCallbacks(task);
			}
			task.cancel();
			task = null;
		}

		if (null != handler) {
			for (int i = 1; i < 6; i++) {
				handler.removeMessages(i);
			}
		}

		if (null != thread) {
			thread.quit(); // an interrupt leaves a HandlerThread's looper running
			thread = null;
			handler = null;
		}
	}

}
