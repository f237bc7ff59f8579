/*
 * Drives one account's friend sync. loadFriends restores the stored list, startSync fetches the
 * server's friend records, and FriendSyncListener merges them. Any names needing profiles are then
 * fetched in batches of 10, one batch in flight at a time. finish() saves the list when it changed
 * and publishes the visible friends to the callback. The add, remove, alias and refresh methods
 * adjust the same list and the friend-name list mirrored into FriendCache.
 */
package com.nd.commplatform.friend3;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.friend4.BaseFriendListRequest;

import java.util.ArrayList;
import java.util.List;

public class FriendSync {

	private static final int BATCH_SIZE = 10;

	FriendList friendList = new FriendList(this);
	private FriendSyncCallback callback;
	private FriendStorage storage = new FriendFileCache();
	private List batches = new ArrayList();
	boolean cancelled = false;
	private NdCallbackListener listener;
	/**
	 * Id of the thread that last ran loadFriends; cancel() compares against it.
	 */
	private long threadId = -1;
	List friendNames = new ArrayList();

	public FriendSync() {
		friendList = new FriendList(this);
	}

	void startBatches(List missingUserNames, Context context) {

		int userTotal = missingUserNames.size();
		// Ceiling division: 23 names give 23/10 = 2, plus 1 for the remainder, so batches of 10,
		// 10 and 3.
		int batchTotal = userTotal / BATCH_SIZE;
		if (userTotal % BATCH_SIZE != 0)
			batchTotal++;

		for (int i = 0; i < batchTotal; i++) {
			int start = BATCH_SIZE * i;
			int to = start + BATCH_SIZE;
			if (to > userTotal)
				to = userTotal;

			List currList = new ArrayList();
			for (int j = start; j < to; j++) {
				currList.add(missingUserNames.get(j));
			}

			batches.add(new FriendBatchListener(this, i, currList, context));
		}

		runBatch(0);
	}

	void finish(boolean changed) {

		if (!cancelled) {
			if (changed) {
				String currUser = friendList.getUserName();
				if (storage != null) {
					storage.saveFriends(currUser, friendList.getFriends());
				}
			}

			dispatchFriends();
		}
	}

	/**
	 * Returns true only when index is past the last batch, and clears the list; the caller then
	 * calls finish. Batch listeners start the next batch from their own reply.
	 */
	boolean runBatch(int index) {
		boolean done = false;
		if (index < batches.size()) {
			FriendBatchListener task = (FriendBatchListener) batches.get(index);
			task.fetch();
		} else {
			batches.clear();
			done = true;
		}
		return done;
	}

	public final void dispatchFriends() {

		List friends = (null != friendList) ? friendList.getVisibleFriends()
				: new ArrayList();

		if (null != callback) {
			callback.onResult(friends);
		}

	}

	public final void startSync(Context context) {
		cancel();
		new BaseFriendListRequest().requestBaseFriendList(
				context,
				new FriendSyncListener(this, context));
	}

	public final void setCallback(FriendSyncCallback callback) {
		this.callback = callback;
	}

	public final void loadFriends(String user) {

		friendNames.clear();
		FriendCache.getInstance().setFriendNames(null);

		cancelled = false;
		threadId = Thread.currentThread().getId();

		friendList.switchUser(user);

		if (storage != null) {
			List localFriends = storage.loadFriends(user);
			friendList.setFriends(localFriends);
		}
	}

	public final void addFriend(String userName, Context context) {

		friendNames.add(userName);

		FriendCache.getInstance().setFriendNames(friendNames);

		friendList.addFriend(userName, context);
	}

	public final void updateAlias(String userName, String alias) {
		friendList.updateAlias(userName, alias);
	}

	public final void cancel() {

		// startSync calls cancel() on the same thread that ran loadFriends, so this leaves
		// cancelled false and the new sync's replies are still accepted. A cancel from any other
		// thread marks them to be ignored.
		if (Thread.currentThread().getId() != threadId) {
			cancelled = true;
		}

		if (listener != null) {
			listener.cancel();
			listener = null;
		}

		int count = batches.size();
		for (int i = 0; i < count; i++) {
			((FriendBatchListener) batches.get(i)).cancel();
		}
		batches.clear();

		friendList.cancelTasks();

	}

	public final void removeFriend(String userName) {

		friendNames.remove(userName);
		FriendCache.getInstance().setFriendNames(friendNames);

		friendList.removeFriend(userName);
	}

	public final void refreshFriend(String userName, Context context) {
		friendList.addRefreshTask(userName, context);
	}

}
