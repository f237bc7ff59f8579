/*
 * Fetches app info from the server and hands it to the listener as a ResPageInfo. requestAppInfo
 * packs device and app fields with the caller's info type and id into a code-19 packet, posts it
 * to ServerConfig.serverUrl and files the empty HttpResponse2 under the returned job id.
 * handleResponse takes that job id, detaches callbackGroup, decodes the filled response and
 * reports one result through notifyListener. Each request call replaces requestId, callbackGroup,
 * context and listener, so these fields describe only the latest request from this instance.
 */
package com.nd.commplatform.base;

import com.nd.commplatform.support.CommonUtils;
import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.ResPageInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.commplatform.support.SessionHelper;

import java.util.HashMap;

public class AppInfoRequest extends BaseRequest {

	/**
	 * Maps job id to HttpResponse2 for posts still in flight; int keys are boxed to Integer, so a
	 * get with an int id finds the entry put by requestAppInfo.
	 */
	HashMap pendingRequests;
	int requestId;
	PacketReader response;
	DownloadHandler callbackGroup;
	
	private final short requestCode = 19;
	private int infoType;
	private String infoId;
	
	public AppInfoRequest()
	{
		pendingRequests = new HashMap();
		
		// Default only; requestAppInfo overwrites it from its argument before sending.
		infoType = 1;
	}
	
	// Handles the finished download of the given job and reports the result to the listener.
	static void handleResponse(AppInfoRequest request, int jobId)
	{
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(jobId);
		// Detaching and removal sit in a try block, so a failure there is only printed and the
		// response is still decoded.
		try
		{
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.callbackGroup);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A null or zero-length body is reported as the fixed code -3 with no data, the same code
		// used for a packet that fails isValid.
		if (httpResponse.getData() != null && httpResponse.getData().length != 0)
		{
			request.response = new PacketReader(httpResponse.getData());
			if (!request.response.isValid())
			{
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			}
			else
			{
				// The packet's sequence value is the result: 0 builds a ResPageInfo, 2 also clears
				// the global login flag and session id, and any other code is only logged; each
				// branch passes the raw code, which notifyListener maps before delivery.
				int resultCode = request.response.getSequence();
				switch (resultCode)
				{
				case 0:
				{
					Logger.debug(request.tag, "success request data!", request.context);
					ResPageInfo info = new ResPageInfo();
					info.setPageName(request.response.getString("AppInfo"));
					info.setPageUrl(request.response.getString("AppUrl"));
					// The DateTime field goes into the page title, not a separate time field.
					info.setPageTitle(request.response.getString("DateTime"));
					request.notifyListener(resultCode, info);
					break;
				}
				case 2:
					Logger.error(request.tag, "this error code is " + resultCode, request.context);
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					request.notifyListener(resultCode, null);
					break;
				default:
					Logger.error(request.tag, "this error code is " + resultCode, request.context);
					request.notifyListener(resultCode, null);
					break;
				}
			}
		}
		else
		{
			request.notifyListener(-3, null);
		}
	}
	
	public final int requestAppInfo(int iNfoType,String inFoId,Context context,NdCallbackListener listener)
	{
		infoType = iNfoType;
		infoId = inFoId;
        this.context = context;
        this.listener = listener;
		callbackGroup = new DownloadHandler();
		callbackGroup.setCompleteListener(new CodeListenerForAppInfoRequest(this));

        callbackGroup.setProgressListener(new StatusListenerForAppInfoRequest(this));
        
        callbackGroup.setErrorListener(new ErrorListenerForAppInfoRequest(this));
        
        Logger.debug(tag,"begin request data!",context);

		HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager.getInstance();
		String url = ServerConfig.serverUrl;

        PacketWriter pw = new PacketWriter((byte) 0,requestCode,context);
        Logger.debug("TAG","Set request parameters!",context);
        RequestParams params = new RequestParams();
        // Platform is always sent as the text "8"; OsVersion, package name and version code
        // describe the calling app.
        params.put("Platform", String.valueOf(8));
        params.put("OsVersion",CommonUtils.getOsRelease());
        params.put("AppIdentifier", context.getPackageName());
        params.put("AppVersion", String.valueOf(SessionHelper.getAppVersionCode(context)));
        params.put("InfoType", String.valueOf(infoType));
        params.put("InfoId", infoId);

        requestId = DownloadManager.post(url,pw.buildPacket(params),httpResponse,callbackGroup,context);
        pendingRequests.put(requestId, httpResponse);
        return requestId;
	}
}
