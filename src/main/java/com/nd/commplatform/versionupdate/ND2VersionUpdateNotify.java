/*
 * Receives the broadcast sent when a download notification is tapped. For a nonzero notification
 * id it detaches the session's handler, removes the notification and the service's pending entry,
 * and, when the download was marked finished and a file path came with it, asks the system to view
 * that file as an Android package.
 */
package com.nd.commplatform.versionupdate;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.b.download.DownloadManager;

import java.io.File;

public class ND2VersionUpdateNotify extends BroadcastReceiver {

	private Context context;

	public ND2VersionUpdateNotify()
	{
	}

	public void onReceive(Context context1, Intent intent)
	{
		context = context1.getApplicationContext();
		if (intent.getAction().equals("android.intent.nd.sns.commplatform.versionupdate.notify"))
		{
			NotificationManager notificationmanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			String s = null;
			int notifyId = 0;
			int sessionId = 0;
			boolean flag;
			try {
				notifyId = intent.getIntExtra("nd2snsNotifyId", 0);
				sessionId = intent.getIntExtra("nd2snsSessionid", 0);
				flag = intent.getBooleanExtra("nd2downfinishFlag", false);
				s = intent.getStringExtra("nd2appFilePath");
			}catch(Exception exception) {
				flag = false;
			}
			// Zero is the default used when reading the id, so a missing extra skips all cleanup.
			if (notifyId != 0)
			{
				DownloadManager.getInstance().detachHandler(sessionId, null) ;
				notificationmanager.cancel(notifyId);
				if (flag && s != null && !s.trim().equals("".trim()))
				{
					Uri uri = Uri.fromFile(new File(s));
					Intent intent1 = new Intent("android.intent.action.VIEW");
					intent1.addFlags(0x10000000);
					intent1.setDataAndType(uri, "application/vnd.android.package-archive");
					context.startActivity(intent1);
				}
				ND2VersionUpdateService.pendingDownloads.remove(Integer.valueOf(notifyId));
				System.gc();
			}
		}
	}
}
