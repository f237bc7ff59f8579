/*
 * Forwards result events for this session to postProgress as state 1, with j as the percentage.
 */
package com.nd.commplatform.versionupdate;

import com.nd.b.download.ResultListener;

final class TaskProgressListener implements ResultListener {
	final DownloadTask owner;

	TaskProgressListener(DownloadTask downloadtask){
		owner = downloadtask;
	}

	public final void onResult(int i, int j)
	{
		if (i != owner.sessionId)
			return;
		owner.postProgress(1, j);
	}
}
