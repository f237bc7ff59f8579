/*
 * Requests the promotion text for an app id with a protocol-602 packet and hands it back as a
 * String. requestPromotion posts the packet and stores the response holder under the returned
 * request id. handleResponse detaches the handler, checks the packet and maps its sequence status
 * to the listener call, while handleError reports a network failure as -2. The flow matches
 * ProductInfoRequest except for the payload.
 */
package com.nd.commplatform.payment.request;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;

import java.util.HashMap;

// 获取活动信息
public class PromotionRequest extends BaseRequest {
	/**
	 * Protocol number written into the request packet header.
	 */
	private final short protocolId = 602;
	private int appId;
	// 服务器返回的数据
	PacketReader response;
	// 网络请求结果回调
	DownloadHandler callbacks;
	// 网络请求id
	int requestId;
	/**
	 * Maps a request id to its HttpResponse2 holder; filled in requestPromotion and emptied in
	 * handleResponse.
	 */
	HashMap pending;

	public PromotionRequest() {
		this.pending = new HashMap();
	}

	static void handleResponse(PromotionRequest request, int id) {
		// The holder is read before its entry is removed; errors while detaching are printed and
		// parsing continues.
		HttpResponse2 result = (HttpResponse2) request.pending.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.callbacks);
			request.pending.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null or zero-length body gives -3, as does a packet that fails validation.
		if (result.getData() != null && result.getData().length != 0) {
			request.response = new PacketReader(result.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				int code = request.response.getSequence();
				switch (code) {
				case 0: {
					Logger.debug(request.tag, "success request data!",
							request.context);
					String promotion = request.response.getString("Promotion");
					// A successful reply without a Promotion value yields an empty string, so null
					// data only accompanies failure codes.
					request.notifyListener(code, promotion == null ? ""
							: promotion);
					break;
				}
				// Status 2 clears the login flag and session id before reporting.
				case 2:
					Logger.error(request.tag, "this error code is " + code,
							request.context);
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					request.notifyListener(code, null);
					break;
				default:
					Logger.error(request.tag, "this error code is " + code,
							request.context);
					request.notifyListener(code, null);
					break;
				}
			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	static void handleError(PromotionRequest request) {
		request.notifyListener(-2, null);
	}

	/**
	 * Stores context and listener on the instance, replacing any earlier ones, and returns the id
	 * from DownloadManager.post.
	 */
	public final int requestPromotion(int id, Context ctx,
			NdCallbackListener lsr) {
		context = ctx;
		listener = lsr;

		this.appId = id;

		callbacks = new DownloadHandler();
		callbacks.setCompleteListener(new RequestResultListener(this));
		callbacks.setErrorListener(new RequestErrorListener(this));
		callbacks.setFailureListener(new RequestFinishListener(this));

		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 response = new HttpResponse2();
		DownloadManager.getInstance();
		// 向服务器提交请求
		String url = ServerConfig.serviceUrl;
		PacketWriter req = new PacketWriter((byte) 0, protocolId, context);

		Logger.debug("TAG", "Set request parameters!", context);
		HashMap map = new HashMap();
		// The app id is sent as decimal text, e.g. 1001 becomes "1001".
		map.put("AppId", String.valueOf(appId));

		byte[] body = req.buildPacket(map);
		requestId = DownloadManager.post(url, body, response, callbacks,
				context);
		pending.put(Integer.valueOf(requestId), response);
		return requestId;
	}
}
