/*
 * Forwards byte-level progress for this task's request to its DownloadProgressListener, dropping
 * events for other request ids and doing nothing when no listener is set.
 */
package com.nd.commplatform.versionupdate;

import com.nd.b.download.ChunkProgressListener;

final class RequestByteProgressListener implements ChunkProgressListener {

	final AppDownloadTask owner;

	RequestByteProgressListener(AppDownloadTask appdowntask){
		owner = appdowntask;
	}

	public final void onChunkProgress(int i, long j, long l1)
	{
		if (i != owner.requestId)
			return;
		if (owner.listener != null)
		{
			owner.listener.onProgress(j, l1);
		}
	}

}
