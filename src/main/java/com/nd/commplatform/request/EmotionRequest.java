/*
 * Sends an Emotion value to ServerConfig.serverUrl as command 9 and reports the outcome to a
 * callback listener. requestEmotion builds the packet, posts it through DownloadManager with a
 * fresh DownloadHandler, and files the HttpResponse2 it passed to the post under the returned
 * request id. The static handleResponse reads that buffer back, detaches the handler, drops the
 * map entry, validates the packet and passes its result code on. handleFailure reports -2. Only a
 * result code reaches the listener, never a data object.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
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

public class EmotionRequest extends BaseRequest {
	private final short requestCode = 9;
	private String emotion;
	DownloadHandler requester;
	/**
	 * Maps each posted request id, boxed as an Integer, to the HttpResponse2 that buffers its
	 * reply; the entry is removed when the reply is handled.
	 */
	HashMap pendingRequests = new HashMap();
	PacketReader response;
	int requestId;

	static void handleResponse(EmotionRequest request, int requestId) {
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(requestId);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.requester);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or zero-length body is reported as -3, the same code as a packet that fails
		// validation.
		if (httpResponse.getData() != null && httpResponse.getData().length != 0) {
			request.response = new PacketReader(httpResponse.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				// The packet's sequence field serves as the result code: 0 is success. Every code,
				// including 0, is forwarded to the listener with no data.
				int resultCode = request.response.getSequence();
				switch (resultCode) {
				case 0:
					Logger.debug(request.tag, "success request data!", request.context);
					break;
				case 2:
					Logger.error(request.tag, "this error code is " + resultCode, request.context);
					// code 2 resets the login state
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					break;
				default:
					Logger.error(request.tag, "this error code is " + resultCode, request.context);
					break;
				}
				request.notifyListener(resultCode, null);
			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	static void handleFailure(EmotionRequest request) {
		request.notifyListener(-2, null);
	}

	public final int requestEmotion(String emotion, Context context,
			NdCallbackListener listener) {
		this.emotion = emotion;
		this.context = context;
		this.listener = listener;
		// A new handler is made on every call, so requester, requestId, context and listener
		// always describe the most recent call on this instance.
		this.requester = new DownloadHandler();
		this.requester.setCompleteListener(new QuinaryDataListener(this));
		this.requester.setErrorListener(new QuinaryErrorListener(this));
		this.requester.setFailureListener(new QuinaryFailListener(this));
		Logger.debug(this.tag, "begin request data!", context);
		HttpResponse2 httpResponse = new HttpResponse2();
		DownloadManager.getInstance();
		String serverUrl = ServerConfig.serverUrl;
		PacketWriter packetWriter = new PacketWriter((byte) 0, (short) 9,
				this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.put("Emotion", this.emotion);
		this.requestId = DownloadManager.post(serverUrl,
				packetWriter.buildPacket(params),
				httpResponse, this.requester, this.context);
		this.pendingRequests.put(Integer.valueOf(this.requestId),
				httpResponse);
		return this.requestId;
	}
}
