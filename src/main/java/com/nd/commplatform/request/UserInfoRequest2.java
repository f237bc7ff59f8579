/*
 * Sends the fields of an NdUserInfo to the server as command 8 and reports only a result code to
 * the caller's listener. requestUserInfo keeps the info object and posts the packet through a new
 * DownloadHandler carrying three listeners. It also stores the id and the empty HttpResponse2 that
 * will hold the reply. The listeners match callback ids against requestId, then call
 * handleResponse when data arrives or handleConnectError (-2) when a transfer fails. On success
 * the nickname that was sent is copied into AppConfig, and every outcome reaches the listener with
 * null data.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.HashMap;

public class UserInfoRequest2 extends BaseRequest {

	private final short requestCommand;
	/**
	 * Info object from the latest requestUserInfo call; handleResponse reads its nickname on
	 * success, so it must stay set until the reply arrives.
	 */
	NdUserInfo userInfo;

	DownloadHandler requestManager;
	/**
	 * Id of the latest post; the listeners ignore callbacks with any other id.
	 */
	int requestId;
	HashMap pendingRequests;
	PacketReader response;

	public UserInfoRequest2() {
		super();
		requestCommand = 8;
		pendingRequests = new HashMap();
	}

	// Parses the server reply and reports the result to the listener.
	static void handleResponse(UserInfoRequest2 request, int requestId) {
		// Keyed by the callback id, which the listeners ensure equals request.requestId.
		HttpResponse2 resoponseCache = (HttpResponse2) request.pendingRequests
				.get(Integer.valueOf(requestId));

		try {
			DownloadManager manager = DownloadManager.getInstance();
			manager.detachHandler(request.requestId, request.requestManager);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A missing or empty body and an invalid packet both report -3.
		if (resoponseCache.getData() != null && resoponseCache.getData().length != 0) {
			request.response = new PacketReader(resoponseCache.getData());

			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				int sequence = request.response.getSequence();

				
				switch (sequence) {
				case 0:
					Logger.debug(request.tag, "success request data!", request.context);
					// The nickname comes from the info object that was sent, not from the reply; a
					// null nickname leaves AppConfig's cached value unchanged.
					if (request.userInfo.getNickName() != null) {
						AppConfig.nickName = request.userInfo.getNickName();
					}
					break;
				case 2:
					Logger.error(request.tag, "this error code is " + sequence, request.context);

					// Code 2 clears the global login flag and session id before the listener is
					// notified.
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					break;
				default:
					Logger.error(request.tag, "this error code is " + sequence, request.context);
					break;
				}
				
				// Every parsed sequence, whether 0, 2 or another value, is passed on with null
				// data.
				request.notifyListener(sequence, null);

			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	static void handleConnectError(UserInfoRequest2 request) {
		request.notifyListener(-2, null);
	}

	public final int requestUserInfo(NdUserInfo userInfo, Context context, NdCallbackListener listener) {
		this.userInfo = userInfo;
		this.context = context;
		this.listener = listener;

		requestManager = new DownloadHandler();
		requestManager.setErrorListener(new UserInfoDataListener(this));
		requestManager.setCompleteListener(new UserInfoErrorListener(this));
		requestManager.setFailureListener(new UserInfoFailListener(this));

		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 resoponseCache = new HttpResponse2();
		DownloadManager.getInstance();
		String url = ServerConfig.serverUrl;
		
		PacketWriter packetWriter = new PacketWriter((byte) 0, requestCommand, this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams requestParams = new RequestParams();
		requestParams.put("NickName", this.userInfo.getNickName());
		requestParams.put("BornYear", this.userInfo.getSignature());
		requestParams.put("BornMonth", this.userInfo.getBirthday());
		requestParams.put("BornDay", this.userInfo.getHometown());

		// Sex is sent as "1" for Male, "2" for Female and "0" for any other value; a null sex
		// leaves the key out.
		NdSex sex = this.userInfo.getSex();
		if (sex != null) {
			String num = "0";

			if (NdSex.Male == sex) {
				num = "1";
			} else if (NdSex.Female == sex) {
				num = "2";
			} 

			requestParams.put("Sex", num);

		}

		requestParams.put("Province", this.userInfo.getProvinceCode());
		requestParams.put("City", this.userInfo.getCityCode());
		requestParams.put("TrueName", this.userInfo.getAddress());

		requestId = DownloadManager.post(url, packetWriter.buildPacket(requestParams), resoponseCache, requestManager,
				this.context);
		// Registered under the id that post returned; handleResponse looks it up and removes it.
		pendingRequests.put(Integer.valueOf(requestId), resoponseCache);

		return requestId;
	}

	
	
}
