/*
 * Asks the server for the number of new products since a given time. queryNewAppCount wires a
 * fresh DownloadHandler, posts a packet with header byte 0 and command 54 carrying LastTime, and
 * stores the pending HttpResponse2 under the returned id. handleResponse finds that response,
 * detaches the handler and validates the packet. On code 0 it reads the ProductNum JSON object
 * into an NdNewAppCount. Every other outcome reaches the listener with null data, and an invalid
 * or empty reply is reported as -3.
 */
package com.nd.commplatform.base;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdNewAppCount;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//新游戏通知类
public class NewAppCountRequest extends BaseRequest {
	private final short commandId = 54;
	DownloadHandler 	handler;
	/**
	 * Id of the latest post; it is used to detach the handler and remove the pending entry.
	 */
	int				requestId;
	/**
	 * Boxed request id mapped to its HttpResponse2; filled by queryNewAppCount and emptied by
	 * handleResponse.
	 */
	HashMap			pendingRequests	= new HashMap();
	private String		lastTime;
	PacketReader	response;

	// 处理服务器返回的数据
	static void handleResponse(NewAppCountRequest request, int id) {
		// The autoboxed id matches the Integer keys stored in queryNewAppCount.
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.handler);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or empty body is reported as -3.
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
							NdNewAppCount count = new NdNewAppCount();
							JSONObject object = request.response.parseJson();
							try {
								// CurrentTime goes to setAppId and NewProductNum to setCount; if a
								// key is missing the JSONException is printed and the partly
								// filled object is still sent with code 0.
								JSONObject jsonObject = object.getJSONObject("ProductNum");
								count.setAppId(jsonObject.getString("CurrentTime"));
								count.setCount(jsonObject.getInt("NewProductNum"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							request.notifyListener(code, count);
							break;
						}
					// Unlike the other requests, code 2 here leaves AppConfig login state
					// unchanged.
					case 2:
						Logger.error(request.tag, "this error code is " + code, request.context);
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
	 * Overwrites context, listener and handler on each call and returns the download id.
	 */
	public final int queryNewAppCount(String lastTime, Context context,
			NdCallbackListener listener) {
		this.lastTime = lastTime;
		this.context = context;
		this.listener = listener;
		handler = new DownloadHandler();
		handler.setCompleteListener(new CodeListenerForPayRequest(this));
		
		handler.setProgressListener(new StatusListenerForPayRequest(this));
		
		handler.setErrorListener(new ErrorListenerForPayRequest(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 response = new HttpResponse2();
		DownloadManager.getInstance();
		String url = ServerConfig.url;
		// Header byte 0 with command 54, the same value as commandId.
		PacketWriter writer = new PacketWriter((byte) 0, (short) 54, this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams reqBody = new RequestParams();
		reqBody.put("LastTime", this.lastTime);

		requestId = DownloadManager.post(url, writer.buildPacket(reqBody),
				response, handler, this.context);
		pendingRequests.put(new Integer(requestId), response);
		return requestId;
	}
}
