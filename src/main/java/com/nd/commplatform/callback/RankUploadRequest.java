/*
 * Uploads a list of leaderboard scores as a UTF-8 JSON body and reports only a status code to the
 * listener. submitRanks stores the context, listener and list, registers
 * RankUploadResponseListener and two other listener objects on a new DownloadHandler, builds the
 * body, posts it, and saves the id and response holder. RankUploadResponseListener calls
 * handleResponse for the matching id. handleResponse maps the reply to 0, to 2 (also clearing the
 * AppConfig login state), to -3 for empty or invalid data, or to another server status.
 */
package com.nd.commplatform.callback;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.NdUploadRankInfo;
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

public class RankUploadRequest extends
		BaseRequest {
	private final short requestCode = (short) 0x01f5;
	private List rankList;

	int requestId;
	PacketReader response;
	DownloadHandler requestQueue;
	HashMap pendingRequests = new HashMap();

	void handleResponse(int id) {
		// The holder is looked up by the callback id. Detach and removal use requestId, which
		// RankUploadResponseListener has already checked equals id.
		HttpResponse2 responseData = (HttpResponse2) pendingRequests
				.get(id);
		// Exceptions from detaching are printed and parsing continues.
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, requestQueue);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Missing or empty reply data reports -3.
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
					
					// A successful upload carries no result object.
					notifyListener(statusCode, null);
					break;
				}
				// Status 2 also clears AppConfig.loggedIn and sessionId.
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
	 * Builds {"LeaderBoardList":[...]} with one object per NdUploadRankInfo, then frames it with
	 * the request code via PacketWriter. A null list gives an empty array.
	 */
	private byte[] buildRequestBody() {
		NdUploadRankInfo rank = null;
		PacketWriter writer = new PacketWriter((byte) 0, requestCode, context);
		byte[] body = null;
		try {
			JSONArray array = new JSONArray();
			int count = rankList == null ? 0 : rankList.size();
			for (int i = 0; i < count; ++i) {
				// Each element must be an NdUploadRankInfo; otherwise the cast throws
				// ClassCastException, which is not caught here.
				rank = (NdUploadRankInfo) rankList.get(i);
				// for single rank object
				JSONObject item = new JSONObject();
				item.put("LeaderBoardId", rank.getName());
				item.put("CurrentScore", rank.getScore());
				item.put("HighScore", rank.getRank());
				item.put("LowScore", rank.getTime());
				// DisplayText is sent only when extra is non-null, is not the text "null", and is
				// not blank. For example, " " trims to empty and is left out.
				if (rank.getExtra() != null
						&& !rank.getExtra().equals("null")
						&& !rank.getExtra().trim().equals("".trim())) {
					item.put("DisplayText", rank.getExtra());
				}
				array.put(item);
			}
			JSONObject json = new JSONObject();
			json.put("LeaderBoardList", array);
			body = json.toString().getBytes("utf-8");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only a serialization exception leaves body null. A one-byte array then keeps
		// buildPacketFromBytes from receiving null.
		if (null == body) {
			body = new byte[1];
		}
		return writer.buildPacketFromBytes(body);
	}

	void notifyNetworkError() {
		notifyListener(-2, null);
	}

	public final int submitRanks(List ranks, Context context,
			NdCallbackListener listener) {
		this.context = context;
		this.listener = listener;
		this.rankList = ranks;
		requestQueue = new DownloadHandler();
		// RankUploadResponseListener routes onError to handleResponse. All three listener objects
		// receive this instance.
		requestQueue.setErrorListener(new RankUploadResponseListener(this));
		requestQueue.setCompleteListener(new RequestResultRelayA(this));
		requestQueue.setFailureListener(new RequestResultRelayB(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 responseData = new HttpResponse2();
		DownloadManager.getInstance();
		String urlString = ServerConfig.serverFullUrl;
		// this.context is set above before this call, because the PacketWriter inside
		// buildRequestBody reads it.
		byte[] body = buildRequestBody();
		requestId = DownloadManager.post(urlString, body, responseData,
				requestQueue, this.context);
		// The holder is stored under the returned id so that handleResponse can find it.
		pendingRequests.put(requestId, responseData);
		return requestId;
	}
}
