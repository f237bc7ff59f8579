/*
 * Handles the server's friend-record list for FriendSync. It records every returned user id in the
 * friend-name list shared with FriendCache and merges the records into FriendList. It then either
 * starts batched profile fetches or finishes the sync.
 */
package com.nd.commplatform.friend3;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.BaseFriendInfo;

import java.util.ArrayList;
import java.util.List;

final class FriendSyncListener extends NdCallbackListener {

	final FriendSync sync;

	private final Context context;

	FriendSyncListener(FriendSync sync, Context context) {
		super();
		this.sync = sync;
		this.context = context;

	}

	@Override
	public final void onResult(int status, Object data) {

		List friends = (List) data;

		// On a failed or null reply, the stored entries' names stand in for the friend-name list.
		// The sync then ends without saving, so observers still get the local list.
		if (status != 0) {

			List currFriends = sync.friendList.getFriends();
			if (null != currFriends) {
				int size = currFriends.size();
				for (int i = 0; i < size; i++) {
					FriendEntry fe = (FriendEntry) currFriends.get(i);
					sync.friendNames.add(fe.getUserName());
				}
			}

			FriendCache.getInstance().setFriendNames(sync.friendNames);

			sync.finish(false);
			return;
		}

		if (null == friends) {

			List currFriends = sync.friendList.getFriends();
			if (null != currFriends) {
				int size = currFriends.size();
				for (int i = 0; i < size; i++) {
					FriendEntry fe = (FriendEntry) currFriends.get(i);
					sync.friendNames.add(fe.getUserName());
				}
			}

			FriendCache.getInstance().setFriendNames(sync.friendNames);

			sync.finish(false);
			return;
		}

		FriendRecordMap frm = new FriendRecordMap();

		int size = friends.size();
		for (int i = 0; i < size; i++) {
			BaseFriendInfo baseFriendInfo = (BaseFriendInfo) friends.get(i);
			String userName = baseFriendInfo.getUid();

			if (userName != null) {

				sync.friendNames.add(userName);

				FriendRecord record = new FriendRecord();
				record.setUserName(baseFriendInfo.getUid());
				record.setAlias(baseFriendInfo.getNickName());
				record.setTimeMark(baseFriendInfo.getRemarkName());

				frm.putRecord(record);
			}
		}

		FriendCache.getInstance().setFriendNames(sync.friendNames);

		List missing = new ArrayList();
		boolean removed = sync.friendList.mergeRecords(frm, missing);

		// Changed time marks and new friends always land in missing, so the batch path ends with
		// finish(true). finish(removed) here saves only when entries were dropped.
		if (missing.size() > 0) {
			sync.startBatches(missing, context);
		} else {
			sync.finish(removed);
		}

	}

}
