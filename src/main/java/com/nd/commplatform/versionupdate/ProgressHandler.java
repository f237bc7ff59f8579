/*
 * Applies DownloadTask state messages to the download notification on the main thread. arg1
 * selects the state: 1 updates the size text and progress bar from the percentage in arg2, 2
 * switches to the finished look and points the tap intent at the downloaded file, and -1 removes
 * the notification. The first update of either kind builds the tap intent and the notification
 * fields once and keeps them on the owner, so later messages only change the remote view and
 * re-notify under the same id.
 */
package com.nd.commplatform.versionupdate;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.nd.b.download.DownloadManager;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.CommonUtils;

final class ProgressHandler extends Handler
{
	final DownloadTask owner;

	ProgressHandler(DownloadTask downloadtask, Looper looper)
	{
		super(looper);
		owner = downloadtask;
	}

	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		if (message.arg1 == 1)
		{
			// Converts the percentage to bytes: with totalSize 2,000,000 and arg2 45 this gives
			// 90,000,000 / 100 = 900,000.
			owner.downloadedSize = (message.arg2 * owner.totalSize) / 100;
			String s;
			// The service passes -1 when no size was given, so a negative total selects the text
			// that shows only the downloaded amount.
			if (owner.totalSize < 0)
			{
				s = String.format(owner.context.getString(StringIds.nd3VersionDownloadProgress2), new Object[] { CommonUtils.formatFileSize(owner.downloadedSize) });
			}else {
				String s1 = CommonUtils.formatFileSize(owner.downloadedSize);
				String s2 = CommonUtils.formatFileSize(owner.totalSize);
				s = String.format(owner.context.getString(StringIds.nd3VersionDownloadProgress), new Object[] { s1, s2 });
			}
			owner.remoteViews.setViewVisibility(ViewIds.nd3SoftwaredownloadpercentTxt, View.VISIBLE);
			owner.remoteViews.setTextViewText(ViewIds.nd3SoftwaredownloadpercentTxt, s);
			owner.remoteViews.setProgressBar(ViewIds.nd3ProgressBarHorizontal, 100, message.arg2, false);
			// Built once per task; the pending intent's request code is the notification id, and
			// FLAG_UPDATE_CURRENT lets later calls replace its extras.
			if (owner.notifyIntent == null)
			{
				owner.notifyIntent = new Intent(owner.context, ND2VersionUpdateNotify.class);
				owner.notifyIntent.setAction("android.intent.nd.sns.commplatform.versionupdate.notify");
				owner.notifyIntent.putExtra("nd2snsNotifyId", owner.notifyId);
				owner.notifyIntent.putExtra("nd2snsSessionid", owner.sessionId);
				owner.notifyIntent.putExtra("nd2downfinishFlag", false);
				owner.notifyIntent.putExtra("nd2startId", owner.startId);
				owner.notification.contentIntent = PendingIntent.getBroadcast(owner.context, owner.notifyId, owner.notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				owner.notification.contentView = owner.remoteViews;
				owner.notification.icon = android.R.drawable.stat_sys_download;
				owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
			}
			// The notification is shown only while the manager still holds a connection for this
			// session; otherwise it is removed.
			if (DownloadManager.getInstance().getConnection(owner.sessionId) == null)
			{
				owner.notificationManager.cancel(owner.notifyId);
			}else {
				owner.notificationManager.notify(owner.notifyId, owner.notification);
			}
		}else if (message.arg1 == -1) {
			owner.notificationManager.cancel(owner.notifyId);
			Log.d("ND2VersionUpdateAct", "stop service");
		}else if (message.arg1 == 2) {
			String s3 = owner.context.getString(StringIds.nd3VersionUpdateLoaded, new Object[] { owner.appName == null ? "" : owner.appName });
			owner.remoteViews.setTextViewText(ViewIds.nd3SoftwareNameTxt, s3);
			owner.remoteViews.setProgressBar(ViewIds.nd3ProgressBarHorizontal, 100, 100, false);
			owner.remoteViews.setViewVisibility(ViewIds.nd3SoftwaredownloadpercentTxt, View.GONE);
			if (owner.notifyIntent == null)
			{
				owner.notifyIntent = new Intent(owner.context, ND2VersionUpdateNotify.class);
				owner.notifyIntent.setAction("android.intent.nd.sns.commplatform.versionupdate.notify");
				owner.notifyIntent.putExtra("nd2snsNotifyId", owner.notifyId);
				owner.notifyIntent.putExtra("nd2snsSessionid", owner.sessionId);
				owner.notifyIntent.putExtra("nd2downfinishFlag", false);
				owner.notifyIntent.putExtra("nd2startId", owner.startId);
				owner.notification.contentIntent = PendingIntent.getBroadcast(owner.context, owner.notifyId, owner.notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				owner.notification.contentView = owner.remoteViews;
				owner.notification.icon = android.R.drawable.stat_sys_download;
				owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
			}
			// All extras are put again with the finished flag set, so a tap after completion makes
			// the receiver open the file.
			owner.notifyIntent.putExtra("nd2snsNotifyId", owner.notifyId);
			owner.notifyIntent.putExtra("nd2snsSessionid", owner.sessionId);
			owner.notifyIntent.putExtra("nd2downfinishFlag", true);
			owner.notifyIntent.putExtra("nd2startId", owner.startId);
			DownloadManager downloadmanager = DownloadManager.getInstance();
			String filePath = downloadmanager.getFilePath(owner.sessionId);
			owner.notifyIntent.putExtra("nd2appFilePath", filePath);
			// Recreated with FLAG_UPDATE_CURRENT so the existing pending intent for this
			// notification id carries the new extras and file path.
			owner.notification.contentIntent = PendingIntent.getBroadcast(owner.context, owner.notifyId, owner.notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			owner.notification.icon = android.R.drawable.stat_sys_download_done;
			owner.notification.flags = Notification.FLAG_AUTO_CANCEL;
			owner.notificationManager.notify(owner.notifyId, owner.notification);
		}
	}
	
}
