/*
 * Starts one download through the shared DownloadManager and routes the manager's callbacks back
 * to the caller. start stores the callback and progress listener in public fields, attaches
 * listener objects to a new DownloadHandler, then submits the download. The returned request id is
 * kept so each listener can ignore events for other requests; listeners read these owner fields at
 * the moment an event arrives.
 */
package com.nd.commplatform.versionupdate;

import android.content.Context;
import android.util.Log;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.support.DownloadProgressListener;

public class AppDownloadTask
{
	private final String logTag = "ND2DownApp";
	private final short errorCode = -2099;
	private String url;
	private String fileName;
	public int requestId;
	public NdCallbackListener callback;
	public DownloadHandler request;
	private Context context;
	public DownloadProgressListener listener;
	public int taskId;

	public AppDownloadTask()
	{
		url = null;
		fileName = null;
		taskId = -1;
	}

	/**
	 * 开始下载
	 * @param taskId 用于DownloadProgressListener的参数
	 * @param url 下载url
	 * @param fileName 文件名
	 * @param context 调用时的Context
	 * @param callback 下载完成后的回调
	 * @param l 下载进度监听器
	 */
	public final int start(int taskId, String url, String fileName, Context context, NdCallbackListener callback, DownloadProgressListener l)
	{
		this.taskId = taskId;
		this.url = url;
		this.fileName = fileName;
		this.context = context;
		this.callback = callback;
		this.listener = l;
		// A new handler is made on every start call; the listeners hold this task, not copies of
		// its fields, so a second start changes what they compare and call.
		request = new DownloadHandler();
		request.setErrorListener(new RequestFinishListener(this));
		request.setCompleteListener(new RequestErrorListener(this));
		request.setFailureListener(new RequestFailListener(this));
		request.setProgressListener(new RequestProgressListener(this));
		request.chunkListener = new RequestByteProgressListener(this);
		Log.d("ND2DownApp", "begin request data!");
		DownloadManager.getInstance();
		requestId = DownloadManager.getInstance().download(url, fileName, request, this.context);
		return requestId;
	}
}
