/*
 * Sends a password-change request to the server and turns the reply into a listener callback.
 * changePassword stores the passwords, context and listener, and sets up a DownloadHandler with
 * three listener objects that wrap this request. It then posts the built packet and records the
 * HttpResponse2 under the returned request id. onRequestFinished reads that same state (requestId,
 * callbackHolder and the map entry), so changePassword must have run first. It then detaches the
 * handler, drops the pending entry, checks the packet and reports the server's result code.
 */
package com.nd.commplatform.base;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.LoginPreferences;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.HashMap;

public class PasswordChange extends BaseRequest{
	/**
	 * Maps each request id to the HttpResponse2 that DownloadManager fills in; changePassword adds
	 * an entry after posting and onRequestFinished removes it.
	 */
	HashMap   		   pendingRequests = new HashMap();
	DownloadHandler	   callbackHolder;
	int                requestId;
	PacketReader       response;
	private String oldPassword;
	private String newPassword;

	/**
	 * 处理请求返回的数据
	 */
	static void onRequestFinished(PasswordChange request, int id) {
		// The response is fetched before the handler is detached and the entry removed, so its
		// data is still reachable after the cleanup below.
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(id);
		// Any failure while detaching or removing is only printed, so the response is still
		// processed and the listener still hears back.
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.callbackHolder);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An absent or zero-length body is reported as code -3, the same code used when the packet
		// does not parse.
		if (httpResponse.getData() != null && httpResponse.getData().length != 0) {
			request.response = new PacketReader(httpResponse.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				// The packet's sequence value carries the server's result: 0 is success, 2 also
				// clears the global session, and any other value is passed through as is.
				int code = request.response.getSequence();
				switch (code) {
				case 0:
					Logger.debug(request.tag, "success request data!", request.context);
					// The listener is notified first. Then the stored password is cleared,
					// auto-login and remember-password are turned off, and those changes are
					// committed.
					request.notifyListener(code, null);
					LoginPreferences.setPassword(request.context, null);
					LoginPreferences.setAutoLogin(request.context, false);
					LoginPreferences.setRememberPassword(request.context, false);
					LoginPreferences.commit(request.context);
					break;
				case 2:
					Logger.error(request.tag, "this error code is " + code, request.context);
					// Code 2 marks the client as logged out by clearing the global login flag and
					// session id before the listener is told.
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
	 * 修改密码
	 */
	public final int changePassword(String oldPassword, String newPassword,
			Context context, NdCallbackListener listener) {
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.context = context;
		this.listener = listener;
		// All three listeners hold this request, so the DownloadHandler callbacks can reach its
		// fields when the post ends.
		CodeListenerForRecordRequest codeListener = new CodeListenerForRecordRequest(this);
		StatusListenerForRecordRequest statusListener = new StatusListenerForRecordRequest(this);
		ErrorListenerForRecordRequest errorListener = new ErrorListenerForRecordRequest(this);
		callbackHolder = new DownloadHandler();
		callbackHolder.setCompleteListener(codeListener);
		callbackHolder.setFailureListener(statusListener);
		callbackHolder.setErrorListener(errorListener);
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 httpResponse = new HttpResponse2();
		DownloadManager.getInstance();
		String url = ServerConfig.url;
		PacketWriter writer = new PacketWriter((byte)2 , (short)5 , this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		// OldPassword is left out of the parameters when null; NewPassword is always passed to
		// put.
		if (this.oldPassword != null) {
			params.put("OldPassword", this.oldPassword);
		}
		params.put("NewPassword", this.newPassword);
		byte[] packet = writer.buildPacket(params);
		// post returns the id that the caller receives and that onRequestFinished later uses to
		// find this response.
		requestId = DownloadManager.post(url, packet, httpResponse, callbackHolder, this.context);
		pendingRequests.put(Integer.valueOf(requestId), httpResponse);
		return requestId;
	}
}
