/*
 * Complete-slot listener for DownloadTask: a nonzero status for this session posts state -1, which
 * removes the notification.
 */
package com.nd.commplatform.versionupdate;

import com.nd.b.download.CompleteListener;

final class TaskErrorListener implements CompleteListener {
	final DownloadTask owner;

	TaskErrorListener(DownloadTask downloadtask){
		owner = downloadtask;
	}

	public final void onComplete(int i, int j)
	{
		if (j == 0 || i != owner.sessionId)
			return;
		owner.postProgress(-1, 0);
	}
}
