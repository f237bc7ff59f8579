/*
 * Handles the reply to one batch's user-info query during a friend sync. It applies returned
 * profiles to the shared FriendList and retries the same batch on a failure or a partial reply.
 * Otherwise it asks FriendSync for the next batch, and ends the sync when none remain.
 */
package com.nd.commplatform.friend3;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.UserInfoRequest;
import com.nd.commplatform.entry.NdUserInfo;

import java.util.ArrayList;
import java.util.List;

final class FriendBatchListener extends NdCallbackListener {

	final FriendSync sync;

	private int batchIndex = 0;
	private List names;
	private Context context;
	/**
	 * Counts failed replies for this batch only. The sixth failure (the first try plus five
	 * retries) ends the sync with finish(false).
	 */
	private int failCount = 0;

	public FriendBatchListener(FriendSync sync,
			int batchIndex,
			List names,
			Context context) {
		super();
		this.sync = sync;

		this.batchIndex = batchIndex;
		this.names = names;
		this.context = context;
	}

	public final void fetch() {
		new UserInfoRequest()
				.queryUserInfo(
						names,
						true,
						true,
						context,
						this);

	}

	@Override
	public final void onResult(int status, Object data) {

		List list = (List) data;

		if (sync.cancelled)
			return;

		if (status != 0) {
			failCount++;
			if (failCount > 5) {
				sync.finish(false);
			} else {
				sync.runBatch(batchIndex);
			}
			return;
		}

		if (null == list) {
			failCount++;
			if (failCount > 5) {
				sync.finish(false);
			} else {
				sync.runBatch(batchIndex);
			}
			return;
		}

		sync.friendList.applyUserInfos(list);

		int bufferSize = names.size();
		int size = list.size();

		// On a partial reply the returned ids are removed from names, so the retry asks only for
		// the rest: of 10 names with 7 returned, the same batch is re-run for the 3 left. Partial
		// replies do not raise failCount.
		if (bufferSize != size) {
			List currList = new ArrayList();
			for (int i = 0; i < size; i++) {
				NdUserInfo info = (NdUserInfo) list.get(i);
				currList.add(info.getUserId());
			}
			names.removeAll(currList);

			if (names.size() > 0) {
				boolean done = sync.runBatch(batchIndex);
				if (done) {
					sync.finish(true);
				}
				return;
			}
		}

		boolean done = sync.runBatch(batchIndex + 1);
		if (done) {
			sync.finish(true);
		}
	}

}
