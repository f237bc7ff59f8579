/*
 * Sends a text message to a FriendUin (command 411) and reports the new message's MsgId to the
 * listener. requestSendMessage stores its arguments, posts FriendUin and Content, and keeps the
 * HttpResponse2 buffer in pendingRequests under the returned id. handleResponse takes that buffer,
 * detaches the handler and calls notifyListener once; failures pass null data, with -3 for empty
 * or invalid data and -2 from notifyFailure.
 */
package com.nd.commplatform.request2;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.HashMap;

public class FriendMessageSendRequest extends BaseRequest {

	private final short commandId = 411;
	private String content;
	private String friendUin;
	HashMap pendingRequests;
	int requestId;
	PacketReader responsePacket;
	DownloadHandler callbackHandler;

	public FriendMessageSendRequest() {
		pendingRequests = new HashMap();
	}

	void handleResponse(int taskId) {
		// The buffer is found by taskId but removal uses requestId; detach or removal errors are
		// printed and handling continues.
		HttpResponse2 httpresponse2 = (HttpResponse2) pendingRequests.get(taskId);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, callbackHandler);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Null or zero-length data gives -3, like an invalid packet.
		if (httpresponse2.getData() != null && httpresponse2.getData().length != 0) {
			responsePacket = new PacketReader(httpresponse2.getData());
			if (!responsePacket.isValid()) {
				Logger.error(tag, "Invalid data!", context);
				notifyListener(-3, null);
			} else {
				int resultCode = responsePacket.getSequence();
				switch (resultCode) {
				case 0:
					Logger.debug(tag, "success request data!", context);
					// Only success carries data: the MsgId string read from the reply.
					notifyListener(resultCode, responsePacket.getString("MsgId"));
					break;
				case 2:
					Logger.error(tag, "this error code is " + resultCode, context);
					// clear the login state
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					notifyListener(resultCode, null);
					break;
				default:
					Logger.error(tag, "this error code is " + resultCode, context);
					notifyListener(resultCode, null);
					break;
				}
			}
		} else {
			// empty response
			notifyListener(-3, null);
		}
	}

	void notifyFailure() {
		notifyListener(-2, null);
	}

	/**
	 * The stored fields are read later by handleResponse and notifyFailure, so they must be set
	 * before the post.
	 */
	public final int requestSendMessage(String s, String s1, Context context,
			NdCallbackListener ndcallbacklistener) {
		friendUin = s;
		content = s1;
		this.context = context;
		listener = ndcallbacklistener;
		// A new handler and requestId per call replace the previous pair, which handleResponse
		// detaches.
		callbackHandler = new DownloadHandler();
		callbackHandler.setErrorListener(new IdListenerD(this));
		callbackHandler.setCompleteListener(new SysMsgFailureListener(this));
		callbackHandler.setFailureListener(new SysMsgResultListener(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 httpresponse2 = new HttpResponse2();
		DownloadManager.getInstance();
		String address = ServerConfig.baseUrl;
		PacketWriter packetwriter = new PacketWriter((byte) 0, commandId, this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams requestparams = new RequestParams();
		requestparams.put("FriendUin", friendUin);
		requestparams.put("Content", content);
		requestId = DownloadManager.post(address, packetwriter.buildPacket(requestparams), httpresponse2,
				callbackHandler, this.context);
		// Keyed by the id post returns, so handleResponse can find this buffer.
		pendingRequests.put(requestId, httpresponse2);
		return requestId;
	}
}
