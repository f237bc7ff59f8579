/*
 * Service that starts one update download per start request. It reads url, target path, name, size
 * and notification id from the intent, initialises the platform, detaches any earlier download
 * still recorded for the same notification id, then posts a message to a VersionUpdateHandler on
 * the main looper carrying the request. Any exception during this setup stops the service.
 */
package com.nd.commplatform.versionupdate;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.b.download.DownloadManager;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdAppInfo;

import java.util.HashMap;

public class ND2VersionUpdateService extends Service
{
	/**
	 * Keyed by notification id with Integer session ids as values; static so this service and
	 * ND2VersionUpdateNotify see the same map, and the receiver removes entries.
	 */
	public static HashMap pendingDownloads = new HashMap();
	static final Object lock = new Object();
	private Handler handler;

	public ND2VersionUpdateService()
	{
	}

	public void onCreate()
	{
		super.onCreate();
	}

	public IBinder onBind(Intent intent)
	{
		return null;
	}

	public void onStart(Intent intent, int i)
	{
		super.onStart(intent, i);
		String url = null;
		String sdCardPath = null;
		String name = null;
		int totalSize = -1;
		int notifyId = -1;
		try {
			url = intent.getStringExtra("url");
			sdCardPath = intent.getStringExtra("sdCardPath");
			name = intent.getStringExtra("name");
			totalSize = intent.getIntExtra("size", -1);
			notifyId = intent.getIntExtra("notifyId", -1);
			NdAppInfo appinfo = new NdAppInfo();
			appinfo.context = this;
			appinfo.appId = 0;
			appinfo.appKey = "YOUR_APP_KEY";
			NdCommplatform.getInstance();
			NdCommplatform.initialize(appinfo);
			Log.d("cancelPreDown", (new StringBuilder()).append(notifyId).toString());
			// A stored session id of zero counts as nothing to detach.
			if (pendingDownloads != null && !pendingDownloads.isEmpty() && pendingDownloads.get(Integer.valueOf(notifyId)) != null && ((Integer)pendingDownloads.get(Integer.valueOf(notifyId))).intValue() != 0)
			{
				DownloadManager.getInstance().detachHandler(((Integer)pendingDownloads.get(Integer.valueOf(notifyId))).intValue() , null) ;
			}
			handler = new VersionUpdateHandler(this, Looper.getMainLooper(), url, sdCardPath, name, totalSize, notifyId, i);
			android.os.Message message = handler.obtainMessage();
			handler.sendMessage(message);
		}catch(Exception exception) {
			stopSelf();
		}
	}
}
