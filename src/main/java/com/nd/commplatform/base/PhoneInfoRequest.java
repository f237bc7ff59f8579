/*
 * Asks the server for phone-related fields and reports the returned user name. requestPhoneInfo
 * posts an empty type-0, code-7 packet to ServerConfig.serverUrl and files the HttpResponse2 under
 * the job id; handleResponse takes that id, detaches callbackGroup and decodes the answer. On
 * success the HasPhoneNum and SmsServerPhoneNum fields are copied into AppConfig before the
 * listener is told.
 */
package com.nd.commplatform.base;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;

import java.util.HashMap;

public class PhoneInfoRequest extends BaseRequest {

	HashMap pendingRequests;
	int requestId;
	PacketReader response;
	DownloadHandler callbackGroup;
	
	private final short requestCode = 7;
	
	public PhoneInfoRequest()
	{
		pendingRequests = new HashMap();
	}
	
	// Handles the finished download of the given job and reports the result to the listener.
	static void handleResponse(PhoneInfoRequest request, int jobId)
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
		// A null or empty body, like an invalid packet, reports -3 with no data.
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
					String hasPhoneNumText = request.response.getString("HasPhoneNum");
					// Blank or missing HasPhoneNum sets 0, so an earlier value is not kept; text
					// such as "1" sets 1, while non-numeric text makes Integer.valueOf throw out
					// of this method.
					if (hasPhoneNumText != null && !hasPhoneNumText.trim().equals("".trim()))
					{
						AppConfig.hasPhoneNum = Integer.valueOf(hasPhoneNumText);
					}
					else
					{
						AppConfig.hasPhoneNum = 0;
					}
					String userName = request.response.getString("UserName");
					String smsServerPhoneNum = request.response.getString("SmsServerPhoneNum");
					// Unlike HasPhoneNum, a blank or missing SmsServerPhoneNum leaves the earlier
					// AppConfig value in place.
					if (smsServerPhoneNum != null && !smsServerPhoneNum.trim().equals("".trim()))
					{
						AppConfig.smsServerPhoneNum = smsServerPhoneNum;
					}
					// The UserName text is passed on as is, with no blank check.
					request.notifyListener(resultCode, userName);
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
	
	public final int requestPhoneInfo(Context context,NdCallbackListener listener)
	{
        this.context = context;
        this.listener = listener;
		callbackGroup = new DownloadHandler();
		callbackGroup.setCompleteListener(new CodeListenerForPhoneInfoRequest(this));
        callbackGroup.setProgressListener(new ErrorListenerForSessionRequest(this));
        callbackGroup.setErrorListener(new ErrorListenerForPhoneInfoRequest(this));
        
        Logger.debug(tag,"begin request data!",context);

		HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager.getInstance();
		String url = ServerConfig.serverUrl;

        PacketWriter pw = new PacketWriter((byte) 0,requestCode,context);

        // No parameters are set; the packet is built empty.
        requestId = DownloadManager.post(url,pw.buildEmptyPacket(),httpResponse,callbackGroup,context);
        pendingRequests.put(requestId, httpResponse);
        return requestId;
	}

}
