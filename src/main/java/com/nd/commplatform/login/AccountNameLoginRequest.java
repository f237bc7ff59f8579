/*
 * Sends a command-37 login by account type and name and reports the outcome to the caller's
 * listener. accountLogin records its arguments, attaches a new DownloadHandler bound to this
 * object, posts the packet and keeps the response holder under the request id. onRequestComplete
 * reads the holder back, detaches the handler and passes on a status code. Status 2 also clears
 * the shared login state in AppConfig.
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

public class AccountNameLoginRequest extends BaseRequest {
	DownloadHandler requestListener; // 用于管理请求的监听器
	int requestId;
	/**
	 * Command number used in the packet header.
	 */
	private short requestCmd = 37;

	/** 帐号类型: 字符型*/
	private String accountType;

	/** 帐号名称: 字符型*/
	private String accountName;

	/** 帐号密码密文*/
	private String accountPass;

	PacketReader responseData;
	HashMap pendingRequests = new HashMap();

	// 处理请求返回的数据
	void onRequestComplete(int id) {
		HttpResponse2 response = (HttpResponse2) pendingRequests.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, requestListener);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty or missing body gives -3 without any decoding.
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
					break;
				case 2:
					Logger.error(tag, "this error code is " + errCode, context);
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					break;
				default:
					Logger.error(tag, "this error code is " + errCode, context);
					break;
				}
				// Every server status, including 0, reaches the listener with null data, so the
				// caller learns only the code.
				notifyListener(errCode, null);
			}
		} else {
			notifyListener(-3, null);
		}
	}

	// 请求失败
	void onRequestFailed() {
		notifyListener(-2, null);
	}

	/**
	 * 游戏账号登录
	 * 
	 * @param accountType 帐号类型: 字符型
	 * @param accountName 帐号名称: 字符型
	 * @param ctx 调用者的上下文
	 * @param listener 完成时回调函数
	 * @return 请求ID
	 */
	public final int accountLogin(String accountType, String accountName,
			Context ctx, NdCallbackListener listener) {
		
		this.accountType = accountType;
		this.accountName = accountName;
		// accountPass is nulled on each call, so the AccountPass check below never adds the field
		// on this path.
		this.accountPass = null;
		
		this.context = ctx;
		this.listener = listener;

		// 创建请求
		requestListener = new DownloadHandler();
		requestListener.setCompleteListener(new IntListenerC(this));
		requestListener.setErrorListener(new PairListenerC(this));
		requestListener.setProgressListener(new IntPairListenerC(this));

		Logger.debug(tag, "begin request data!", ctx);

		// 创建DownloadManager 请求参数
		HttpResponse2 response = new HttpResponse2();
		String url;

		DownloadManager.getInstance();
		url = ServerConfig.serverUrl;
		// The first PacketWriter argument here is 2, where the other login requests pass 0.
		PacketWriter encoder = new PacketWriter((byte) 2, requestCmd,
				context);
		Logger.debug("TAG", "Set request parameters!", context);

		HashMap rawReq = new HashMap();
		rawReq.put("AccountType", this.accountType);
		// AccountName is added even when it is null, unlike the optional password.
		rawReq.put("AccountName", this.accountName);
		if(accountPass!=null) {
			rawReq.put("AccountPass", accountPass);
		}

		// The id from post becomes both the pendingRequests key and the return value.
		requestId = DownloadManager.post(url, encoder.buildPacket(rawReq), response,
				requestListener, context);

		pendingRequests.put(requestId, response);
		return requestId;
	}
}
