/*
 * On a nonzero failure code for this session, posts state -1 so ProgressHandler removes the
 * download notification.
 */
package com.nd.commplatform.versionupdate;

import com.nd.b.download.FailureListener;

final class TaskFailListener implements FailureListener {
	final DownloadTask owner;

	TaskFailListener(DownloadTask downloadtask){
		owner = downloadtask;
	}

	public final void onFailure(int i, int j)
	{
		if (i != owner.sessionId || j == 0)
			return;
		owner.postProgress(-1, 0);
	}

}
