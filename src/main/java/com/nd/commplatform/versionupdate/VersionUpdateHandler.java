package com.nd.commplatform.versionupdate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs one download per handled message on the looper passed in, so the blocking transfer stays
 * off whatever thread posts the message.
 */
final class VersionUpdateHandler extends Handler {
	private final String		url;
	private final String		path;
	private final String		name;
	private final int			totalSize;
	private final int			notifyId;
	private final int			startId;
	final ND2VersionUpdateService service;

	VersionUpdateHandler(ND2VersionUpdateService service, Looper looper, String url,
			String path, String name, int totalSize, int notifyId, int startId) {
		super(looper);
		this.service = service;
		this.url = url;
		this.path = path;
		this.name = name;
		this.totalSize = totalSize;
		this.notifyId = notifyId;
		this.startId = startId;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		DownloadTask downloader = new DownloadTask();
		int sessionId = downloader.startDownload(url, path, name, totalSize, notifyId, startId,
				service);
		// The download's task id is kept under notifyId, so a repeated id overwrites the earlier
		// one; a later start with the same notifyId detaches it first.
		ND2VersionUpdateService.pendingDownloads.put(notifyId, sessionId);
	}
}
