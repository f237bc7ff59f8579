/*
 * Passes state values for this task's request to the progress listener's onStateChanged, ignoring
 * other request ids and a missing listener.
 */
package com.nd.commplatform.versionupdate;

import com.nd.b.download.ProgressListener;

final class RequestProgressListener implements ProgressListener {

	final AppDownloadTask owner;

	RequestProgressListener(AppDownloadTask appdowntask){
		owner = appdowntask;
	}

	public final void onProgress(int i, int j)
	{
		if (i != owner.requestId)
			return;
		if (owner.listener != null)
		{
			owner.listener.onStateChanged(j);
		}
	}
}
