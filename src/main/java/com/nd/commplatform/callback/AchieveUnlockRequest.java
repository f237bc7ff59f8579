/*
 * Submits a batch of achievement unlocks as a JSON body and reports only a status to the listener,
 * with no result object. submitUnlocks stores the list, context and listener, attaches three
 * listener objects to a new DownloadHandler, builds the packet, posts it, and records the id and
 * response holder. handleResponse reads the reply status. Codes 0 and any others are passed
 * through, 2 also clears the AppConfig login state, and an empty or invalid reply gives -3.
 * notifyNetworkError gives -2.
 */
package com.nd.commplatform.callback;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchieveUnlockRequest extends
		BaseRequest {
	private final short requestCode = (short) 0x01fe;

	private List achieveList;

	int requestId;
	PacketReader response;
	DownloadHandler requestQueue;
	HashMap pendingRequests = new HashMap();

	void handleResponse(int id) {
		// The holder is found by the callback id, while detach and removal use requestId.
		// Exceptions there are printed and ignored.
		HttpResponse2 responseData = (HttpResponse2) pendingRequests
				.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, requestQueue);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Missing or empty data reports -3 without reading a status.
		if (responseData.getData() != null
				&& responseData.getData().length != 0) {
			response = new PacketReader(responseData.getData());
			if (!response.isValid()) {
				Logger.error(tag, "Invalid data!",
						context);
				notifyListener(-3, null);
			} else {
				int statusCode = response.getSequence();
				switch (statusCode) {
				case 0: {
					Logger.debug(tag, "success request data!", context);

					// Success passes null as the result, so only the status code reaches the
					// caller.
					notifyListener(statusCode, null);
					break;
				}
				// Status 2 clears AppConfig.loggedIn and sessionId, which other code reads as a
				// logout.
				case 2:
					Logger.error(tag, "this error code is "
							+ statusCode, context);
					// clear the login state
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					notifyListener(statusCode, null);
					break;
				default:
					Logger.error(tag, "this error code is "
							+ statusCode, context);
					notifyListener(statusCode, null);
					break;
				}
			}
		} else {
			notifyListener(-3, null);
		}
	}

	/**
	 * Serializes achieveList in UTF-8 as {"AchievementList":[...]}, one object per item with
	 * AchievementId, CurrentValue and DisplayText, then wraps it with PacketWriter and the request
	 * code. A null list yields {"AchievementList":[]}.
	 */
	private byte[] buildRequestBody() {
		NdAchieveUnlockInfo achieve = null;
		PacketWriter writer = new PacketWriter((byte) 0, requestCode, context);
		byte[] body = null;
		try {
			JSONArray array = new JSONArray();
			int count = achieveList == null ? 0 : achieveList.size();
			for (int i = 0; i < count; ++i) {
				// Each element must be an NdAchieveUnlockInfo; otherwise the cast throws
				// ClassCastException, which is not caught here.
				achieve = (NdAchieveUnlockInfo) achieveList.get(i);
				// for single achievement object
				JSONObject item = new JSONObject();
				item.put("AchievementId", achieve.getAchieveId());
				item.put("CurrentValue", String.valueOf(achieve.getUnlockTime()));
				item.put("DisplayText", achieve.getUnlockDesc());
				array.put(item);
			}
			JSONObject json = new JSONObject();
			json.put("AchievementList", array);
			body = json.toString().getBytes("utf-8");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// body is null only when serialization threw. In that case a one-byte array is used so
		// that buildPacketFromBytes never receives null.
		if (null == body) {
			body = new byte[1];
		}
		return writer.buildPacketFromBytes(body);
	}

	void notifyNetworkError() {
		notifyListener(-2, null);
	}

	public final int submitUnlocks(List achieveList, Context context,
			NdCallbackListener listener) {
		this.achieveList = achieveList;
		this.context = context;
		this.listener = listener;
		// A new handler is built on each call, and each of its three listener objects receives
		// this instance.
		requestQueue = new DownloadHandler();
		requestQueue
				.setErrorListener(new RequestStateRelayB(this));
		requestQueue
				.setCompleteListener(new RequestResultRelayE(this));
		requestQueue.setFailureListener(new RequestResultRelayF(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 responseData = new HttpResponse2();
		DownloadManager.getInstance();
		String urlString = ServerConfig.serverFullUrl;
		// The body is built only after this.context is set, because the PacketWriter in
		// buildRequestBody reads that field.
		byte[] body = buildRequestBody();
		requestId = DownloadManager.post(urlString, body, responseData,
				requestQueue, this.context);
		// The holder is stored under the returned id so that handleResponse can find it.
		pendingRequests.put(requestId, responseData);
		return requestId;
	}
}
