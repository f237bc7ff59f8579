/*
 * Queries which modules are switched on for an app id and reports them as a list of
 * NdModuleSwitchInfo. requestModuleSwitch sends the id in a type-0, code-53 packet to
 * ServerConfig.serverUrl and files the empty HttpResponse2 under the job id. handleResponse takes
 * that id, detaches callbackGroup, decodes the packet and converts the ModuleList JSON array on
 * success. Each send overwrites requestId, callbackGroup, context and listener.
 */
package com.nd.commplatform.base;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdModuleSwitchInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleSwitchRequest extends BaseRequest {
	HashMap pendingRequests;
	int requestId;
	PacketReader response;
	DownloadHandler callbackGroup;
	
	private final short requestCode = 53;
	private int appId;
	
	public ModuleSwitchRequest()
	{
		pendingRequests = new HashMap();

		// Placeholder until requestModuleSwitch stores the caller's id.
		appId =0;
	}
	
	// Handles the finished download of the given job and reports the result to the listener.
	static void handleResponse(ModuleSwitchRequest request, int jobId)
	{
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(jobId);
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
		// A null or empty body, like an invalid packet, is reported as -3 with no list.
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
				int resultCode = request.response.getSequence();
				switch (resultCode)
				{
				case 0:
				{
					Logger.debug(request.tag, "success request data!", request.context);
					JSONArray array = request.response.getJsonArray("ModuleList");
					List list;
					// A missing or empty ModuleList yields null rather than an empty list, so a
					// success code can arrive with null data.
					if (array != null && array.length() > 0)
					{
						list = new ArrayList();
						int length = array.length();
						for (int index = 0; index < length; index++)
						{
							// Each entry is parsed on its own: one lacking ModuleId or IsEnable,
							// or holding non-numeric text there, is printed and skipped while the
							// rest are kept. Example: [{ModuleId 3, IsEnable 1}, {ModuleId 4}]
							// gives one info with mode 3, enabled.
							try
							{
								JSONObject jsonObject = array.getJSONObject(index);
								NdModuleSwitchInfo info = new NdModuleSwitchInfo();
								info.setMode(jsonObject.getInt("ModuleId"));
								// Only the value 1 enables; 0, 2 or any other number leaves the
								// module disabled.
								info.setEnabled(jsonObject.getInt("IsEnable") == 1);
								list.add(info);
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					}
					else
					{
						list = null;
					}
					request.notifyListener(resultCode, list);
					break;
				}
				// Result 2 clears the global login flag and session id before reporting.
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
	
	public final int requestModuleSwitch(int appId,Context context,NdCallbackListener listener)
	{
		this.appId = appId;
        this.context = context;
        this.listener = listener;
		callbackGroup = new DownloadHandler();
		callbackGroup.setCompleteListener(new CodeListenerForModuleSwitchRequest(this));
        callbackGroup.setProgressListener(new StatusListenerForModuleSwitchRequest(this));
        callbackGroup.setErrorListener(new ErrorListenerForModuleSwitchRequest(this));
        
        Logger.debug(tag,"begin request data!",context);

		HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager.getInstance();
		String url = ServerConfig.serverUrl;

        PacketWriter pw = new PacketWriter((byte) 0,requestCode,context);
        Logger.debug("TAG","Set request parameters!",context);
        RequestParams params = new RequestParams();
        params.put("AppId", String.valueOf(this.appId));
        
        // The job id returned by post is the key under which handleResponse later finds the filled
        // HttpResponse2.
        requestId = DownloadManager.post(url,pw.buildPacket(params),httpResponse,callbackGroup,context);
        pendingRequests.put(requestId, httpResponse);
        return requestId;
	}
}
