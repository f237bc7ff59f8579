/*
 * Asks the server with command 32 for the settings of one third-party login platform and returns
 * them as an NdThirdPlatformConfig. requestPlatformConfig stores the platform type, binds a new
 * DownloadHandler to this request and posts a RequestParams packet. It records the response holder
 * under the returned id. onRequestComplete fetches and detaches, then validates the packet. On
 * status 0 it builds the config from the reply's JSON; other outcomes reach the listener with null
 * data.
 */
package com.nd.commplatform.login;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdThirdPlatformConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.HashMap;

import org.json.JSONObject;

public class ThirdPlatformConfigRequest extends BaseRequest {
	DownloadHandler requestListener; // 用于管理请求的监听器
	int requestId;
	private short requestCmd = 32; // 32

	/** 第三方登陆帐号类型: 字符型*/
	private String thirdPlatformType;

	PacketReader responseData;
	HashMap pendingRequests = new HashMap();

	// 处理请求返回的数据，成功时解析平台配置
	void onRequestComplete(int id) {
		HttpResponse2 response = (HttpResponse2) pendingRequests.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, requestListener);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty body gives -3 before any packet parsing.
		if (response.getData() != null && response.getData().length != 0) {
			responseData = new PacketReader(response.getData());
			if (!responseData.isValid()) {
				Logger.error(tag, "Invalid data!", context);
				notifyListener(-3, null);
			} else {
				int errCode = responseData.getSequence();
				switch (errCode) {
				case 0:
				{
					Logger.debug(tag, "success request data!", context);
					// The two keys are read with exactly this casing: "loginUrl" and
					// "CallBackUrl".
					JSONObject json = responseData.parseJson();
					// A reply without loginUrl yields an empty string rather than null.
					String loginUrl = json.optString("loginUrl", "");
					// A reply without CallBackUrl falls back to the fixed default given here.
					String callBackUrl = json.optString("CallBackUrl", "http://callback.example");
					notifyListener(0, new NdThirdPlatformConfig(loginUrl, callBackUrl));
					break;
				}
				case 2:
					Logger.error(tag, "this error code is " + errCode, context);
					// Status 2 drops the shared session before the code is passed on.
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

	// 请求失败
	void onRequestFailed() {
		notifyListener(-2, null);
	}

	/**
	 * 请求第三方登陆平台配置
	 * 
	 * @param thirdPlatformType
	 *            第三方登陆类型: 字符串类型
	 * @param ctx
	 *            调用者的上下文
	 * @param listener
	 *            完成时回调函数
	 * @return 请求ID
	 */
	public final int requestPlatformConfig(String thirdPlatformType, Context ctx,
			NdCallbackListener listener) {

		this.thirdPlatformType = thirdPlatformType;
		this.context = ctx;
		this.listener = listener;

		// 创建请求
		requestListener = new DownloadHandler();
		requestListener.setCompleteListener(new IntListenerE(this));
		requestListener.setErrorListener(new PairListenerE(this));
		requestListener.setProgressListener(new IntPairListenerE(this));

		Logger.debug(tag, "begin request data!", ctx);

		// 创建DownloadManager 请求参数
		HttpResponse2 response = new HttpResponse2();
		String url;

		DownloadManager.getInstance();
		url = ServerConfig.serverUrl;
		PacketWriter encoder = new PacketWriter((byte) 0, requestCmd,
				context);
		Logger.debug("TAG", "Set request parameters!", context);

		// Parameters go through RequestParams instead of the HashMap used by the other requests;
		// the key is spelled "ThirdplatformType".
		RequestParams params = new RequestParams();
		params.put("ThirdplatformType", this.thirdPlatformType);
		requestId = DownloadManager.post(url, encoder.buildPacket(params), response,
				requestListener, context);

		// The response holder is stored under the returned id for onRequestComplete.
		pendingRequests.put(requestId, response);
		return requestId;
	}

}
