/*
 * Sends permission settings as command 10 and turns the server's answer into an NdPermission.
 * requestPermission adds each of CanAdd, CanPayPassword and CanPassword only when its argument is
 * non-null, posts the packet through DownloadManager and keeps the reply buffer under the returned
 * id. The static handleResponse reads that buffer and validates the packet; on code 0 only, it
 * maps the returned flags. All other outcomes reach the listener with null data, and handleFailure
 * reports -2. A CanPassword answer also updates the process-wide PasswordConfig flag.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.PasswordConfig;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.NDCanPayPassword;
import com.nd.commplatform.entry.NdAddFriendPermission;
import com.nd.commplatform.entry.NdPermission;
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

public class PermissionRequest extends BaseRequest {
	private final short requestCode = 10;
	private String canAdd;
	private String canPassword;
	private String canPayPassword;
	String uin;
	DownloadHandler requester;
	/**
	 * Maps each posted request id to the HttpResponse2 that buffers its reply.
	 */
	HashMap pendingRequests = new HashMap();
	PacketReader response;
	int requestId;

	static void handleResponse(PermissionRequest request, int requestId) {
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(requestId);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.requester);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An absent or empty body and a packet failing validation both report -3.
		if (httpResponse.getData() != null && httpResponse.getData().length != 0) {
			request.response = new PacketReader(httpResponse.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				int resultCode = request.response.getSequence();
				switch (resultCode) {
				case 0: {
					Logger.debug(request.tag, "success request data!", request.context);
					NdPermission permission = new NdPermission();
					String canAddValue = request.response.getString("CanAdd");
					// CanAdd "0", "1" or "2" becomes that permission level. Any other value still
					// attaches an add-friend object carrying the request's uin, but leaves its
					// level unset.
					if (canAddValue != null) {
						NdAddFriendPermission addFriendPermission = new NdAddFriendPermission();
						addFriendPermission.setUin(request.uin);
						if (canAddValue.equals("0")) {
							addFriendPermission.setPermission(0);
						} else if (canAddValue.equals("1")) {
							addFriendPermission.setPermission(1);
						} else if (canAddValue.equals("2")) {
							addFriendPermission.setPermission(2);
						}
						permission.setAddFriendPermission(addFriendPermission);
					}
					String canPayPasswordValue = request.response.getString("CanPayPassword");
					// Only "0" and "1" produce an NDCanPayPassword; other values or a missing key
					// leave that part of the permission unset.
					if (canPayPasswordValue != null) {
						if (canPayPasswordValue.equals("0")) {
							permission.setCanPayPassword(new NDCanPayPassword(0));
						} else if (canPayPasswordValue.equals("1")) {
							permission.setCanPayPassword(new NDCanPayPassword(1));
						}
					}
					String canPasswordValue = request.response.getString("CanPassword");
					// Besides filling the returned object, this sets PasswordConfig globally: "1"
					// turns the flag on and "0" turns it off for later readers, and any other
					// value changes neither. Example: CanAdd "2", CanPayPassword "x" and
					// CanPassword "1" give level 2, no pay-password entry, canPassword 1 and the
					// global flag set to true.
					if (canPasswordValue != null) {
						if (canPasswordValue.equals("0")) {
							permission.setCanPassword(0);
							PasswordConfig.getInstance();
							PasswordConfig.setCanPassword(false);
						} else if (canPasswordValue.equals("1")) {
							permission.setCanPassword(1);
							PasswordConfig.getInstance();
							PasswordConfig.setCanPassword(true);
						}
					}
					request.notifyListener(resultCode, permission);
					break;
				}
				case 2:
					Logger.error(request.tag, "this error code is " + resultCode, request.context);
					// code 2 resets the login state
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					request.notifyListener(resultCode, null);
					break;
				default:
					Logger.error(request.tag, "this error code is " + resultCode, request.context);
					request.notifyListener(resultCode, null);
					break;
				}
			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	static void handleFailure(PermissionRequest request) {
		request.notifyListener(-2, null);
	}

	public final int requestPermission(String canAdd,
			String canPayPassword, String canPassword, Context context,
			NdCallbackListener listener) {
		// uin is cleared here, so the Uin check below never adds it in this method. The add-friend
		// permission built from the reply carries whatever uin holds when the reply is handled.
		this.uin = null;
		this.canAdd = canAdd;
		this.canPayPassword = canPayPassword;
		this.canPassword = canPassword;

		this.context = context;
		this.listener = listener;
		this.requester = new DownloadHandler();
		this.requester.setCompleteListener(new SenaryDataListener(this));
		this.requester.setErrorListener(new SenaryErrorListener(this));
		this.requester.setFailureListener(new SenaryFailListener(this));
		Logger.debug(this.tag, "begin request data!", context);
		HttpResponse2 httpResponse = new HttpResponse2();
		DownloadManager.getInstance();
		String serverUrl = ServerConfig.serverUrl;
		PacketWriter packetWriter = new PacketWriter((byte) 0, (short) 10,
				this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();

		if (this.uin != null) {
			params.put("Uin", this.uin);
		}
		if (this.canAdd != null) {
			params.put("CanAdd", this.canAdd);
		}
		if (this.canPayPassword != null) {
			params.put("CanPayPassword", this.canPayPassword);
		}
		if (this.canPassword != null) {
			params.put("CanPassword", this.canPassword);
		}
		this.requestId = DownloadManager.post(serverUrl,
				packetWriter.buildPacket(params),
				httpResponse, this.requester, this.context);
		this.pendingRequests.put(Integer.valueOf(this.requestId),
				httpResponse);
		return this.requestId;
	}
}
