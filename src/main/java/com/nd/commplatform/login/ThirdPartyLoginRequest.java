/*
 * Performs a command-35 login with a third-party account type and ID and reports the server status
 * to the caller. thirdPartyLogin saves the two values, wires a new DownloadHandler to this request
 * and posts them. It stores the response holder under the returned id. onRequestComplete looks up
 * the holder, detaches the handler and decodes the sequence status. Status 2 also clears the
 * shared session in AppConfig.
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

public class ThirdPartyLoginRequest extends BaseRequest {
	DownloadHandler requestListener; // 用于管理请求的监听器
	int requestId;
	private short requestCmd = 35;

	/**  第三方登陆帐号类型 : 字符型*/
	String accountType;

	/**  第三方帐号ID : 字符串类型*/
	private String thirdId;

	PacketReader responseData;
	HashMap pendingRequests = new HashMap();

	// 处理请求返回的数据，成功时回调帐号类型
	void onRequestComplete(int id) {
		HttpResponse2 response = (HttpResponse2) pendingRequests.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, requestListener);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty body gives -3, the same code as a packet that fails validation.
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
					// Status 2 is logged and clears AppConfig's login flag and session id, but is
					// still reported like any other code.
					Logger.error(tag, "this error code is " + errCode, context);
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					break;
				default:
					Logger.error(tag, "this error code is " + errCode, context);
					break;
				}
				// Every decoded status, success or not, carries back the accountType given to
				// thirdPartyLogin; only -2 and -3 deliver null.
				notifyListener(errCode, accountType);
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
	 * 第三方登陆
	 * 
	 * @param accountType
	 *            第三方登陆帐号类型 : 字符型
	 * @param thirdId
	 *            第三方帐号ID : 字符串类型
	 * @param ctx
	 *            调用者的上下文
	 * @param listener
	 *            完成时回调函数
	 * @return 请求ID
	 */
	public final int thirdPartyLogin(String accountType, String thirdId, Context ctx, NdCallbackListener listener) {
		
		// accountType is kept in a field because onRequestComplete returns it later.
		this.accountType = accountType;
		this.thirdId = thirdId;
		this.context = ctx;
		this.listener = listener;

		// 创建请求
		requestListener = new DownloadHandler();
		requestListener.setCompleteListener(new IntListenerB(this));
		requestListener.setErrorListener(new PairListenerB(this));
		requestListener.setProgressListener(new IntPairListenerB(this));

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
		// Both values are added even when null; nothing here checks them.
		rawReq.put("ThirdId" , this.thirdId);

		requestId = DownloadManager.post(url, encoder.buildPacket(rawReq), response,
				requestListener, context);

		// The response holder is kept under the id until the reply is handled.
		pendingRequests.put(requestId, response);
		return requestId;
	}

}
