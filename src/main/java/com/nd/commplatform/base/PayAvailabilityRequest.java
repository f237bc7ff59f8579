/*
 * Asks which payment types are available for a phone number. queryPayType wires a fresh
 * DownloadHandler, posts a packet with command 6 carrying PhoneNum, and keeps the pending
 * HttpResponse2 under the returned id. handleResponse finds that response, detaches the handler
 * and validates the packet. On code 0 it reports CanPayType as an Integer and marks
 * AppConfig.hasPhoneNum as 1. Code 2 also clears the login flag and session id; invalid or empty
 * replies are reported as -3.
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
import com.nd.commplatform.support.RequestParams;

import java.util.HashMap;

//查询充值途径
public class PayAvailabilityRequest extends BaseRequest {
	DownloadHandler handler;
	int			requestId;
	/**
	 * Boxed request id mapped to its HttpResponse2; filled in queryPayType and removed in
	 * handleResponse.
	 */
	HashMap		pendingRequests	= new HashMap();
	PacketReader response;
	private String phoneNum;

	// 处理服务器返回的数据
	static void handleResponse(PayAvailabilityRequest request, int id) {
		// The int id is autoboxed so it matches the stored Integer key.
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.handler);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (httpResponse.getData() != null && httpResponse.getData().length != 0) {
			request.response = new PacketReader(httpResponse.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				int code = request.response.getSequence();
				switch (code) {
					case 0:
						{
							Logger.debug(request.tag, "success request data!", request.context);
							String canPayType = request.response.getString("CanPayType");
							// A missing or blank CanPayType becomes "0", giving 0, while "3" gives
							// 3; a non-numeric value makes Integer.valueOf throw.
							String value = canPayType == null || canPayType.trim().equals("".trim()) ? "0" : canPayType;
							// Every successful reply sets hasPhoneNum to 1, whatever CanPayType
							// holds.
							AppConfig.hasPhoneNum = 1;
							request.notifyListener(code, Integer.valueOf(value));
							break;
						}
					case 2:
						Logger.error(request.tag, "this error code is " + code, request.context);
						// Clears the session before notifying, as the other requests do for code
						// 2.
						AppConfig.loggedIn = false;
						AppConfig.sessionId = null;
						request.notifyListener(code, null);
						break;
					default:
						Logger.error(request.tag, "this error code is " + code, request.context);
						request.notifyListener(code, null);
						break;
				}
			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	/**
	 * Returns the download id; context, listener and handler are replaced on each call.
	 */
	public final int queryPayType(String phoneNum, Context context,
			NdCallbackListener listener) {
		this.phoneNum = phoneNum;
		this.context = context;
		this.listener = listener;
		handler = new DownloadHandler();
		handler.setCompleteListener(new CodeListenerForAccountRequest(this));
		
		handler.setProgressListener(new StatusListenerForAccountRequest(this));
		
		handler.setErrorListener(new ErrorListenerForAccountRequest(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 response = new HttpResponse2();
		DownloadManager.getInstance();
		String url = ServerConfig.url;
		// Header byte 0 with command 6.
		PacketWriter writer = new PacketWriter((byte) 0, (short) 6, this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams reqBody = new RequestParams();
		reqBody.put("PhoneNum", this.phoneNum);
		requestId = DownloadManager.post(url, writer.buildPacket(reqBody),
				response, handler, this.context);
		pendingRequests.put(new Integer(requestId), response);
		return requestId;
	}
}
