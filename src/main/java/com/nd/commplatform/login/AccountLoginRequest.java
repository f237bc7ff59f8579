/*
 * Sends a command-31 account login packet to the configured server and turns the reply into one
 * listener callback. login stores its arguments, wires a fresh DownloadHandler to this object,
 * posts the encoded map and stores the response holder in pendingRequests under the returned id.
 * When the reply arrives, onRequestComplete fetches that holder, detaches the handler and decodes
 * the packet. Callers hear back only through notifyListener: -2 for a transport failure, -3 for an
 * empty or invalid body, otherwise the packet's sequence value, with the HasVerify flag attached
 * on success.
 */
package com.nd.commplatform.login;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.HashMap;

public class AccountLoginRequest extends BaseRequest {
	DownloadHandler requestListener; // 用于管理请求的监听器
	int requestId;
	/**
	 * Command number written into the packet header by login.
	 */
	private short requestCmd = 31; // 31

	String accountType;		 // 帐号类型
	private String token;			 // token
	private String accountName;		 // 账号名称
	private String accountPass;		 // 账号密码密文
	private boolean autoLogin;

	PacketReader responseData;
	/**
	 * Maps a request id to the HttpResponse2 that the download layer fills in; the entry lives
	 * from login until its reply is handled.
	 */
	HashMap pendingRequests = new HashMap();

	// 处理请求返回的数据
	void onRequestComplete(int id) {
		// The lookup happens before the entry is removed below, so the filled response is still
		// reachable.
		HttpResponse2 response = (HttpResponse2) pendingRequests.get(id);
		try {
			DownloadManager.getInstance();
			// If unhooking throws, the error is only printed and the reply is still decoded.
			DownloadManager.detachHandler(requestId, requestListener);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null or zero-length body is reported as -3, the same code as an invalid packet.
		if (response.getData() != null && response.getData().length != 0) {
			responseData = new PacketReader(response.getData());
			if (!responseData.isValid()) {
				Logger.error(tag, "Invalid data!", context);
				notifyListener(-3, null);
			} else {
				int errCode = responseData.getSequence();
				switch (errCode) {
				case 0:
					Logger.debug(tag, "success request data!", context);
					notifyListener(0, result());
					break;
				case 2:
					Logger.error(tag, "this error code is " + errCode, context);
					// Status 2 resets the shared login state, so later requests see the user as
					// signed out.
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					notifyListener(errCode, null);
					break;
				default:
					Logger.error(tag, "this error code is " + errCode, context);
					notifyListener(errCode, null);
					break;
				}
			}
		} else {
			notifyListener(-3, null);
		}
	}

	Object result() {
		// A reply without HasVerify yields Integer 0; otherwise the server's value is passed on.
		return Integer.valueOf(responseData.parseJson().optInt("HasVerify", 0));
	}

	// 请求失败
	void onRequestFailed() {
		notifyListener(-2, null);
	}

	/**
	 * 游戏账号登录
	 * 
	 * @param accountType
	 *            帐号类型
	 * @param token
	 *            token
	 * @param accountName
	 *            账号名称
	 * @param accountPass
	 *            账号密码密文
	 * @param ctx
	 *            调用者的上下文
	 * @param listener
	 *            完成时回调函数
	 * @return 请求ID
	 */
	public final int login(String accountType, String token, String accountName,
			String accountPass, Context ctx, NdCallbackListener listener) {
		this.accountType = accountType;
		this.token = token;
		this.accountName = accountName;
		this.accountPass = accountPass;
		// Because autoLogin is always false here, AutoLogin is sent as "0" whenever both name and
		// password are present.
		this.autoLogin = false;
		this.context = ctx;
		this.listener = listener;

		// 创建请求
		requestListener = new DownloadHandler();
		requestListener.setCompleteListener(new IntListenerA(this));
		requestListener.setErrorListener(new PairListenerA(this));
		requestListener.setProgressListener(new IntPairListenerA(this));

		Logger.debug(tag, "begin request data!", ctx);

		// 创建DownloadManager 请求参数
		HttpResponse2 response = new HttpResponse2();
		String url;

		DownloadManager.getInstance();
		url = ServerConfig.serverUrl;
		PacketWriter encoder = new PacketWriter((byte) 0, requestCmd,
				context);
		Logger.debug("TAG", "Set request parameters!", context);

		HashMap rawReq = new HashMap();
		rawReq.put("AccountType", this.accountType);
		// A null token, name or password is left out of the map rather than sent as an empty
		// value.
		if (this.token!=null) {
			rawReq.put("Token", this.token);
		}
		if(accountName!=null) {
			rawReq.put("AccountName", accountName);
		}
		if(accountPass!=null) {
			rawReq.put("AccountPass", accountPass);
		}
		if (this.accountName != null && this.accountPass != null) {
			rawReq.put("AutoLogin", autoLogin ? "1" : "0");
		}

		// The id returned by post keys pendingRequests and is returned to the caller.
		requestId = DownloadManager.post(url, encoder.buildPacket(rawReq), response,
				requestListener, context);

		pendingRequests.put(requestId, response);
		return requestId;
	}

}
