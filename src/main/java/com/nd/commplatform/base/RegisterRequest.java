/*
 * Registers a new account and, on success, logs the user in. register stores the credentials,
 * defaults the nickname, and wires a DownloadHandler. It then either sends an SMS and hands off to
 * DelayedRequestThread, or calls sendRegister, which posts header byte 2 with command 3.
 * handleResponse validates the reply, and on code 0 parseLoginResult reads ResultCode. A
 * ResultCode of 0 fills AppConfig and LoginPreferences. Owners then get a user-info load through
 * AccountHolder; other users start FriendBgManager with their uin. The listener always receives
 * the final code.
 */
package com.nd.commplatform.base;

import android.content.Context;
import android.text.TextUtils;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.friend3.FriendBgManager;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.ChannelIdReader;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.LoginPreferences;
import com.nd.commplatform.support.RequestParams;
import com.nd.commplatform.support.SessionHelper;
import com.nd.commplatform.support.AccountHolder;

import java.util.HashMap;

/**
 * 用户注册请求类
 * 
 */
public class RegisterRequest extends BaseRequest {

	/**
	 * Id of the latest post, used by handleResponse to detach the handler and drop the pending
	 * entry.
	 */
	int requestId;

	HashMap pendingRequests = new HashMap();

	PacketReader response; // 包.

	DownloadHandler handler;

	/**
	 * Set to true only when IsOwner is "1" and never reset, so it stays true for this instance.
	 */
	boolean isOwner = false;

	private String userName;

	private String password;

	private String nickName;

	private boolean preRegister;

	/**
	 * Only ever true in this class, so the SMS path depends on the IMSI, hasPhoneNum and
	 * messageTarget checks.
	 */
	private boolean useCache = true;

	/**
	 * A missing ResultCode counts as 0 and an unparseable one as 3001. Any nonzero value, e.g.
	 * "12" giving 12, is returned without touching AppConfig or preferences.
	 */
	final int parseLoginResult() {
		String errorCode = response.getString("ResultCode");
		int returnValue = 0;
		if (errorCode != null) {
			try {
				returnValue = Integer.parseInt(errorCode);
			} catch (Exception e) {
				returnValue = 3001;
			}
		}
		if (returnValue == 0) {
			AppConfig.uin = response.getString("Uin");
			AppConfig.userName = response.getString("UserName");
			AppConfig.nickName = response.getString("NickName");
			AppConfig.payUserName = response.getString("PayUserName");
			AppConfig.lastUploadContactTime = response.getString("LastUploadContactTime");
			AppConfig.autoLoginSign = response.getString("AutoLoginSign");
			AppConfig.checkSum = response.getString("CheckSum");

			// Both flags are written false and then true before commit, so the values that get
			// committed are true.
			LoginPreferences.setAutoLogin(this.context, false);

			LoginPreferences.setRememberPassword(this.context, false);

			LoginPreferences.setUserName(this.context, AppConfig.userName);

			LoginPreferences.setAutoLoginSign(this.context, AppConfig.autoLoginSign);// 获取autologinsign进行存储

			LoginPreferences.setAutoLogin(this.context, true);
			LoginPreferences.setRememberPassword(this.context, true);

			String maxUserCount = response.getString("MaxUserCount");
			if (maxUserCount != null
					&& !maxUserCount.trim().equals("".trim())) {
				// MaxUserCount is only overwritten when present and non-blank; a non-numeric value
				// makes Integer.valueOf throw.
				AppConfig.maxUserCount = Integer.valueOf(maxUserCount);
			}
			AppConfig.loggedIn = true;
			
			String strOwner = response.getString("IsOwner");
			if (strOwner != null && strOwner.equals("1")) {
				isOwner = true;
			}
			// One commit after all the preference writes above.
			LoginPreferences.commit(context);

			returnValue = 0;
		}

		return returnValue;
	}

	// 处理服务器返回的数据
	static void handleResponse(RegisterRequest request, int id) {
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
							// A nonzero ResultCode is passed straight to the listener as the
							// result code.
							int result = request.parseLoginResult();
							if (result == 0) {
								if (request.isOwner) {
									// loadUserInfo gets its own callback tied to this request, and
									// the listener is still notified right away with 0.
									CallbackListenerForDelayedRequest callback = new CallbackListenerForDelayedRequest(request);
									AccountHolder.getInstance().loadUserInfo(request.context, callback);
									result = code;
								} else {
									// Non-owners start background friend work for the new uin
									// instead.
									request.cacheUin();
									result = code;
								}
							}
							request.notifyListener(result, null);
							break;
						}
					case 2:
						Logger.error(request.tag, "this error code is " + code, request.context);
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
	 * Does nothing when AppConfig.uin is null or empty.
	 */
	final void cacheUin() {
		if (!TextUtils.isEmpty(AppConfig.uin)) {
			FriendBgManager.getInstance().start(context, AppConfig.uin);
		}
	}



	/**
	 * Posts the stored fields and the channel id, records the response under the returned id, and
	 * returns that id; register must have set the handler and context first.
	 */
	final int sendRegister() {
		HttpResponse2 response = new HttpResponse2();
		DownloadManager.getInstance();
		String url = ServerConfig.url;
		PacketWriter writer = new PacketWriter((byte) 2, (short) 3, this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams reqBody = new RequestParams();
		reqBody.put("UserName", userName);
		reqBody.put("Password", password);
		reqBody.put("NickName", nickName);
		// Sent as "1" or "0".
		reqBody.put("IsPreRegister", preRegister ? "1" : "0");
		reqBody.put("ChannelId", ChannelIdReader.getChannelId(context));
		requestId = DownloadManager.post(url, writer.buildPacket(reqBody),
				response, handler, this.context);
		pendingRequests.put(new Integer(requestId), response);
		return requestId;
	}

	public final void register(String userName, String password,
			String nickName, boolean preRegister, Context context,
			NdCallbackListener listener) {
		this.userName = userName;
		this.password = password;

		// A null or blank nickname falls back to the user name, e.g. a nickName of " " sends
		// userName.
		if (nickName == null || nickName.trim().equals("".trim())) {
			this.nickName = userName;
		} else {
			this.nickName = nickName;
		}
		this.preRegister = preRegister;
		this.context = context;
		this.listener = listener;
		handler = new DownloadHandler();
		handler.setCompleteListener(new CodeListenerForDelayedRequest(this));
		
		handler.setProgressListener(new StatusListenerForDelayedRequest(this));
		
		handler.setErrorListener(new ErrorListenerForDelayedRequest(this));
		Logger.debug(tag, "begin request data!", context);

		// 460 为中国的 MCC
		if (useCache && AppConfig.imsi != null
				&& AppConfig.imsi.startsWith("460") && AppConfig.hasPhoneNum == 0) {
			// The SMS is sent only when messageTarget is non-blank; its text is the IMSI and the
			// app id joined by a comma.
			if (AppConfig.messageTarget != null
					&& !AppConfig.messageTarget.trim().equals("".trim())) {
				CommPlatformFacade.getInstance();
				int appId = CommPlatformFacade.getAppId();
				SessionHelper.sendMessage(AppConfig.messageTarget, AppConfig.imsi + ","
						+ appId, this.context);
				// 执行后续
				new DelayedRequestThread(this).start();
			} else {
				sendRegister();
			}
		} else {
			sendRegister();
		}
		// Cleared on every call, whichever path ran, so later calls take the direct path until
		// messageTarget is set again.
		AppConfig.messageTarget = null;
	}
}
