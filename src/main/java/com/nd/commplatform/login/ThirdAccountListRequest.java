/*
 * Fetches the list of third-party account types from the server with command 38 and delivers it as
 * NdThirdAccountTypeInfo objects. requestAccountList needs no arguments beyond the context and
 * listener. It posts an empty packet and keeps the response holder under the request id.
 * onRequestComplete decodes the reply. On status 0 it turns each element of the AccountList array
 * into an info object through parseItem. Failures report -2 or -3, and other server statuses are
 * passed on with null data.
 */
package com.nd.commplatform.login;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdAccountListRequest extends BaseRequest {
	DownloadHandler requestListener; // 用于管理请求的监听器
	int requestId;
	short requestCmd = 38;
	/**
	 * JSON key of the array that holds the account types in a successful reply.
	 */
	String listKey = "AccountList";

	PacketReader responseData;
	HashMap pendingRequests = new HashMap();

	// 处理请求返回的数据，成功时解析帐号列表
	void onRequestComplete(int id) {
		HttpResponse2 response = (HttpResponse2) pendingRequests.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, requestListener);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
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
					JSONArray array = responseData.getJsonArray(listKey);
					List list;
					// A missing or empty array gives null rather than an empty list, so listeners
					// must handle null on success.
					if (array != null && array.length() > 0) {
						list = new ArrayList();
						int length = array.length();
						for (int i = 0; i < length; i++) {
							try {
								// An element that fails to parse is printed and skipped. With
								// three entries and the second lacking AccountType, the list holds
								// two items.
								list.add(parseItem(array.getJSONObject(i)));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else {
						list = null;
					}
					// errCode is 0 here, so success is reported with the built list or null.
					notifyListener(errCode, list);
					break;
				}
				case 2:
					Logger.error(tag, "this error code is " + errCode, context);
					// Status 2 marks the user signed out and drops the session id before
					// notifying.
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

	/**
	 * AccountType and AccountName are required, and getInt and getString throw if either is
	 * absent. HasAccessToken is optional and defaults to 1. A missing value or 1 marks the type
	 * enabled, while any other value, such as 0, disables it.
	 */
	Object parseItem(JSONObject jsonObject) throws JSONException {
		NdThirdAccountTypeInfo info = new NdThirdAccountTypeInfo();
		info.setType(jsonObject.getInt("AccountType"));
		info.setName(jsonObject.getString("AccountName"));
		info.setEnabled(jsonObject.optInt("HasAccessToken", 1) == 1);
		return info;
	}

	// 请求失败
	void onRequestFailed() {
		notifyListener(-2, null);
	}

	/**
	 * 请求第三方登录平台帐号列表
	 * 
	 * @param ctx 调用者的上下文
	 * @param listener 完成时回调函数
	 * @return 请求ID
	 */
	public final int requestAccountList(Context ctx, NdCallbackListener listener) {
		this.context = ctx;
		this.listener = listener;

		// 创建请求
		requestListener = new DownloadHandler();
		requestListener.setCompleteListener(new IntListenerD(this));
		requestListener.setErrorListener(new PairListenerD(this));
		requestListener.setProgressListener(new IntPairListenerD(this));

		Logger.debug(tag, "begin request data!", ctx);

		// 创建DownloadManager 请求参数
		HttpResponse2 response = new HttpResponse2();
		String url;

		DownloadManager.getInstance();
		url = ServerConfig.serverUrl;
		PacketWriter encoder = new PacketWriter((byte) 0, requestCmd,
				context);

		// No fields are sent; buildEmptyPacket carries only the command header set up above.
		requestId = DownloadManager.post(url, encoder.buildEmptyPacket(),
				response, requestListener, context);

		// The response holder is stored under the returned id so onRequestComplete can find it.
		pendingRequests.put(requestId, response);
		return requestId;
	}

}
