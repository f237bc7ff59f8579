/*
 * Runs one version-update download and mirrors its progress in a status-bar notification.
 * startDownload records the request, clears any old notification with the same id, builds the
 * remote view once, registers listeners on a new DownloadHandler and submits the download.
 * Listeners call postProgress, which hands a state code and a percentage to a ProgressHandler on
 * the main looper, so every notification update happens on the main thread.
 */
package com.nd.commplatform.versionupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;

import java.util.Date;

public class DownloadTask
{
	private final String logTag = "ND2VersionUpdateAct";
	private final short errorCode = -2099;
	private String url;
	private String sdCardPath;
	public int sessionId;
	public DownloadHandler request;
	public int downloadedSize;
	public int totalSize;
	public Notification notification;
	public String appName;
	public Context context;
	public RemoteViews remoteViews;
	public NotificationManager notificationManager;
	public Intent notifyIntent;
	private Handler handler;
	public int notifyId;
	public int startId;
	private Service service;

	public DownloadTask()
	{
		url = null;
		sdCardPath = null;
		notification = new Notification();
	}

	/**
	 * Valid only after startDownload has created the handler; i is the state code (1 progress, 2
	 * finished, -1 remove) and j the percentage.
	 */
	final void postProgress(int i, int j)
	{
		Message message = handler.obtainMessage();
		message.arg1 = i;
		message.arg2 = j;
		handler.sendMessage(message);
	}

	public final int startDownload(String s, String s1, String s2, int i, int j,
			int k, Service service1)
	{
		// Without a url nothing is set up and -1 is returned instead of a session id.
		if (s == null)
			return -1;
		
		url = s;
		sdCardPath = s1;
		appName = s2;
		totalSize = i;
		context = service1.getApplicationContext();
		notifyId = j;
		startId = k;
		Log.d("ND2VersionUpdateAct's serviceId", (new StringBuilder()).append(k)
				.toString());
		service = service1;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes any notification already shown under this id before the new download reuses it.
		notificationManager.cancel(j);
		Context context2 = context;
		// Built only on the first call; a second startDownload on the same task keeps the old view
		// and its time text.
		if (remoteViews == null)
		{
			remoteViews = new RemoteViews(context2.getPackageName(), LayoutIds.nd3VersionUpdate);
			RemoteViews textview = remoteViews;
			int i1 = ViewIds.nd3SoftwareNameTxt;
			String s3 = context2.getString(StringIds.nd3VersionUpdateLoading, new Object[] { appName == null ? "" : appName });
			textview.setTextViewText(i1, s3);
			remoteViews.setViewVisibility(ViewIds.nd3SoftwaredownloadpercentTxt, View.GONE);
			remoteViews.setProgressBar(ViewIds.nd3ProgressBarHorizontal, 100, 0, false);

			RemoteViews textview2 = remoteViews;
			int j1 = ViewIds.nd3Time;
			long l1 = System.currentTimeMillis();
			Date date = new Date(l1);
			String s5;
			// Shows the time of day when the start is today and the date otherwise, using the
			// device's locale formats.
			if (!DateUtils.isToday(l1)) {
				s5 = DateFormat.getDateFormat(context2).format(date);
			}else {
				java.text.DateFormat dateformat = DateFormat.getTimeFormat(context2);
				s5 = dateformat.format(date);
			}
			textview2.setTextViewText(j1, s5);
		}
		handler = new ProgressHandler(this, Looper.getMainLooper());
		request = new DownloadHandler();
		request.setErrorListener(new TaskFinishListener(this));
		request.setCompleteListener(new TaskErrorListener(this));
		request.setFailureListener(new TaskFailListener(this));
		request.resultListener = new TaskProgressListener(this);
		Log.d("ND2VersionUpdateAct", "begins request data!");
		sessionId = DownloadManager.getInstance().download(url, sdCardPath, request, context);
		// Posts state 1 at 0 percent, so the notification appears once the manager has a
		// connection for this session.
		postProgress(1, 0);
		return sessionId;
	}
}
