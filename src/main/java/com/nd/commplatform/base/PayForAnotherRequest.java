/*
 * Submits a pay-for-another request built from an NdPayForAnotherRequest and reports the server's
 * JSON answer as an NdPayByAnotherRequestResultInfo. requestPayForAnother stores the request,
 * context and listener, then posts the packet from buildRequestBody to ServerConfig.payUrl and
 * files the empty HttpResponse2 under the job id. handleResponse later takes that id, detaches
 * callbackGroup and decodes the packet. buildRequestBody reads payRequest and context, so both
 * must be set before it runs, which requestPayForAnother does first.
 */
package com.nd.commplatform.base;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdPayByAnotherRequestResultInfo;
import com.nd.commplatform.entry.NdPayForAnotherRequest;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;

public class PayForAnotherRequest extends BaseRequest {

	HashMap pendingRequests;
	int requestId;
	PacketReader response;
	DownloadHandler callbackGroup;
	
	private short requestCode;
	private NdPayForAnotherRequest payRequest;

	public PayForAnotherRequest()										    
	{
		// Code 106 is fixed here and written into the packet by buildRequestBody.
		requestCode = 106;
		pendingRequests = new HashMap();
	}
	
	// Handles the finished download of the given job and reports the result to the listener.
	static void handleResponse(PayForAnotherRequest request, int jobId)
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
		// A null or empty body, like an invalid packet, reports -3 with no info.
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
					NdPayByAnotherRequestResultInfo info;
					// A JSONException while building the info still reports success code 0, but
					// with null data.
					try
					{
						info = new NdPayByAnotherRequestResultInfo(String.valueOf(request.response.parseJson()));
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						info = null;
					}
					request.notifyListener(resultCode, info);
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
	
	/**
	 * Serialises payRequest to UTF-8 JSON and wraps those bytes in a type-2 packet. If toJson
	 * throws or the encoding is unavailable, the body falls back to a one-byte array holding zero,
	 * so a packet is still built and sent.
	 */
	private byte[] buildRequestBody() {
		PacketWriter pw = new PacketWriter((byte) 2,
				requestCode, context);
		
		byte[] json = null;
		try {
			 json = payRequest.toJson().toString().getBytes("utf-8");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] body;
		body = (json != null) ? json : new byte[1];
		
		return pw.buildPacketFromBytes(body);
	}
	
	public final int requestPayForAnother(NdPayForAnotherRequest payRequest,Context context,NdCallbackListener listener)
	{
		this.payRequest = payRequest;
        this.context = context;
        this.listener = listener;
		callbackGroup = new DownloadHandler();
		callbackGroup.setCompleteListener(new CodeListenerForPayForAnotherRequest(this));

        callbackGroup.setProgressListener(new StatusListenerForPayForAnotherRequest(this));
        
        callbackGroup.setErrorListener(new ErrorListenerForPayForAnotherRequest(this));
        
        Logger.debug(tag,"begin request data!",context);

		HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager.getInstance();
		String url = ServerConfig.payUrl;

        // buildRequestBody runs inside this call, after payRequest and context are assigned above.
        requestId = DownloadManager.post(url,buildRequestBody(),httpResponse,callbackGroup,context);
        pendingRequests.put(requestId, httpResponse);
        return requestId;
	}
}
