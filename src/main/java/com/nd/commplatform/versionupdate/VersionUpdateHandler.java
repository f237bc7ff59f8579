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
	private final String		name;
	private final String		path;
	private final int			versionCode;
	private final int			requestId;
	private final int			flags;
	final ND2VersionUpdateService service;

	VersionUpdateHandler(ND2VersionUpdateService service, Looper looper, String url,
			String name, String path, int versionCode, int requestId, int flags) {
		super(looper);
		this.service = service;
		this.url = url;
		this.name = name;
		this.path = path;
		this.versionCode = versionCode;
		this.requestId = requestId;
		this.flags = flags;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		VersionDownloader downloader = new VersionDownloader();
		int errorCode = downloader.download(url, name, path, versionCode, requestId, flags,
				service);
		// The result is stored under requestId, so a repeated id overwrites the earlier code.
		ND2VersionUpdateService.downloadResults.put(requestId, errorCode);
	}
}
