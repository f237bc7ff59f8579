/*
 * Fetches a user's profile as command 11 and returns it to the listener as an NdUserInfo.
 * requestUserInfo posts Uin with three request flags through DownloadManager and files the reply
 * buffer under the returned id. The static handleResponse reads it back and validates the packet;
 * on code 0 only, it copies the reply fields into a new NdUserInfo. Every other code yields null
 * data, and handleFailure reports -2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.HashMap;

public class UserInfoRequest extends BaseRequest {
	private final short requestCode = 11;
	/**
	 * Request flags, each "1" at construction; they persist on the instance between calls and are
	 * sent with every request.
	 */
	private String getBaseInfo = "1";
	private String getEmotion = "1";
	private String getPoint = "1";

	private String uin;
	DownloadHandler requester;
	HashMap pendingRequests = new HashMap();
	PacketReader response;
	int requestId;

	static void handleResponse(UserInfoRequest request, int requestId) {
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(requestId);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.requester);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or empty body and a failed packet check both report -3.
		if (httpResponse.getData() != null && httpResponse.getData().length != 0) {
			request.response = new PacketReader(httpResponse.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				int resultCode = request.response.getSequence();
				switch (resultCode) {
				case 0: {
					Logger.debug(request.tag, "success request data!", request.context);
					NdUserInfo info = new NdUserInfo();
					// Each reply key feeds the setter on its line exactly as written. So BornYear
					// is stored through setSignature, BornMonth through setBirthday, Point through
					// setPhone and CheckSum through setCompany.
					info.setUserId(request.response.getString("Uin"));
					info.setNickName(request.response.getString("NickName"));
					info.setSignature(request.response.getString("BornYear"));
					info.setBirthday(request.response.getString("BornMonth"));
					info.setHometown(request.response.getString("BornDay"));
					String sexValue = request.response.getString("Sex");
					// Sex "1" maps to Male and "2" to Female; a missing key or any other value
					// stays NdSex.NULL.
					NdSex sex = NdSex.NULL;
					if (sexValue != null) {
						if (sexValue.equals("1")) {
							sex = NdSex.Male;
						} else if (sexValue.equals("2")) {
							sex = NdSex.Female;
						}
					}
					info.setSex(sex);
					info.setProvinceCode(request.response.getString("Province"));
					info.setCityCode(request.response.getString("City"));
					info.setAddress(request.response.getString("TrueName"));
					info.setPhone(request.response.getString("Point"));
					info.setEmail(request.response.getString("Emotion"));
					info.setCompany(request.response.getString("CheckSum"));
					request.notifyListener(resultCode, info);
					break;
				}
				case 2:
					Logger.error(request.tag, "this error code is " + resultCode, request.context);
					// code 2 resets the login state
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
		} else {
			request.notifyListener(-3, null);
		}
	}

	static void handleFailure(UserInfoRequest request) {
		request.notifyListener(-2, null);
	}

	public final int requestUserInfo(String uin,
			String getBaseInfo, String getPoint, String getEmotion,
			Context context, NdCallbackListener listener) {
		this.uin = uin;
		// Null arguments leave the stored flag as it is. After requestUserInfo(u, "0", null, null,
		// ...), a later call with all nulls still sends GetBaseInfo "0" rather than the initial
		// "1".
		if (getBaseInfo != null) {
			this.getBaseInfo = getBaseInfo;
		}
		if (getPoint != null) {
			this.getPoint = getPoint;
		}
		if (getEmotion != null) {
			this.getEmotion = getEmotion;
		}
		this.context = context;
		this.listener = listener;
		// A new handler is made on each call, so requester, requestId, context and listener always
		// refer to the latest call on this instance.
		this.requester = new DownloadHandler();
		this.requester.setCompleteListener(new QuaternaryDataListener(this));
		this.requester.setErrorListener(new QuaternaryErrorListener(this));
		this.requester.setFailureListener(new QuaternaryFailListener(this));
		Logger.debug(this.tag, "begin request data!", context);
		HttpResponse2 httpResponse = new HttpResponse2();
		DownloadManager.getInstance();
		String serverUrl = ServerConfig.serverUrl;
		PacketWriter packetWriter = new PacketWriter((byte) 0, (short) 11,
				this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		// Unlike the flags, uin is taken exactly as given, null included.
		params.put("Uin", this.uin);
		params.put("GetBaseInfo", this.getBaseInfo);
		params.put("GetPoint", this.getPoint);
		params.put("GetEmotion", this.getEmotion);
		this.requestId = DownloadManager.post(serverUrl,
				packetWriter.buildPacket(params),
				httpResponse, this.requester, this.context);
		this.pendingRequests.put(Integer.valueOf(this.requestId),
				httpResponse);
		return this.requestId;
	}
}
