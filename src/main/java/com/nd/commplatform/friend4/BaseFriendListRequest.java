/*
 * Fetches the friend list with command 315, using a packet with no parameters, and hands the
 * decoded list to a listener. requestBaseFriendList wires a new DownloadHandler to three relays
 * and posts the packet through DownloadManager. It stores the HttpResponse2 in pendingRequests
 * under the returned id. The error relay drives handleResponse, which turns each object in the
 * FriendList JSON array into a BaseFriendInfo. The complete and failure relays report -2 on a
 * nonzero code for the current id.
 */
package com.nd.commplatform.friend4;

import android.content.Context;

import com.nd.b.download.CompleteListener;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.ErrorListener;
import com.nd.b.download.FailureListener;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.BaseFriendInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseFriendListRequest extends BaseRequest {
	/**
	 * Command number handed to PacketWriter, set to 315 in the constructor.
	 */
	private final short command;
	/**
	 * Task id (as Integer) to the HttpResponse2 being filled; added by requestBaseFriendList,
	 * removed by handleResponse.
	 */
	HashMap pendingRequests;
	DownloadHandler callbackHandler;
	PacketReader response;
	/**
	 * Id of the latest post; relays ignore callbacks for any other id, so a second call on this
	 * instance orphans the first.
	 */
	int requestId;

	public BaseFriendListRequest() {
		this.pendingRequests = new HashMap();
		this.command = 315;

	}

	// Parses the finished response and hands the friend list to the listener.
	static void handleResponse(BaseFriendListRequest request, int id) {
		// Read before the removal below, which would otherwise discard the data to be decoded.
		HttpResponse2 localHttpResponse2 = (HttpResponse2) request.pendingRequests.get(id);
		try {
			DownloadManager.getInstance().detachHandler(request.requestId, request.callbackHandler);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		// An empty or null body, or one failing isValid, is reported as -3 with a null result.
		if ((localHttpResponse2.getData() != null) && (localHttpResponse2.getData().length != 0)) {
			request.response = new PacketReader(localHttpResponse2.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				// Only code 0 carries a list; code 2 and all other codes pass null.
				int code = request.response.getSequence();
				switch (code) {
				case 0: {
					Logger.debug(request.tag, "success request data!", request.context);
					// Created even if FriendList is missing or empty, so code 0 always delivers a
					// list, possibly with no items.
					List localList = new ArrayList();
					JSONArray localJSONArray = request.response.getJsonArray("FriendList");
					if ((localJSONArray != null) && (localJSONArray.length() > 0)) {
						int length = localJSONArray.length();
						for (int i = 0; i < length; i++) {
							// An entry that is not an object, or lacks Uin, Comment or UpdateTime,
							// makes org.json throw; it is printed and skipped, and the rest of the
							// array is still read.
							try {
								JSONObject localJSONObject = localJSONArray.getJSONObject(i);
								BaseFriendInfo localBaseFriendInfo = new BaseFriendInfo();
								localBaseFriendInfo.setUid(localJSONObject.getString("Uin"));
								localBaseFriendInfo.setNickName(localJSONObject.getString("Comment"));
								localBaseFriendInfo.setRemarkName(localJSONObject.getString("UpdateTime"));
								localList.add(localBaseFriendInfo);
							} catch (JSONException localJSONException) {
								localJSONException.printStackTrace();
							}
						}
					}
					request.notifyListener(code, localList);
					break;
				}
				case 2:
					Logger.error(request.tag, "this error code is " + code, request.context);
					// Reset the login state.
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
	 * Reports -2 with no result; reached from the complete and failure relays.
	 */
	static void handleFailure(BaseFriendListRequest request) {
		request.notifyListener(-2, null);
	}

	/**
	 * Returns the task id from DownloadManager.post; the listener later receives the code and the
	 * list, or null.
	 */
	public final int requestBaseFriendList(Context paramContext,
			NdCallbackListener paramNdCallbackListener) {

		this.context = paramContext;
		this.listener = paramNdCallbackListener;

		this.callbackHandler = new DownloadHandler();
		this.callbackHandler
				.setCompleteListener(new AccountSyncSuccessListener(this));
		this.callbackHandler
				.setErrorListener(new AccountSyncErrorListener(this));
		this.callbackHandler
				.setFailureListener(new AccountSyncFailureListener(this));

		Logger.debug(this.tag, "begin request data!", paramContext);
		HttpResponse2 localHttpResponse2 = new HttpResponse2();

		DownloadManager localDownloadManager = DownloadManager.getInstance();
		String str1 = ServerConfig.serverUrl;

		PacketWriter localPacketWriter = new PacketWriter((byte) 0,
				this.command, this.context);

		// Command 315 takes no parameters, so buildEmptyPacket takes the place of the
		// RequestParams step the sibling requests use.
		byte[] arrayOfByte = localPacketWriter.buildEmptyPacket();

		String str2 = str1;
		int i = localDownloadManager.post(str2, arrayOfByte,
				localHttpResponse2, this.callbackHandler, this.context);

		this.requestId = i;

		HashMap localHashMap = this.pendingRequests;
		Integer localInteger = Integer.valueOf(this.requestId);

		// Keyed by the same id the relays compare against.
		localHashMap.put(localInteger, localHttpResponse2);

		return this.requestId;
	}

	/** Relay of the onComplete callback for this request's task. */
	static final class AccountSyncSuccessListener implements CompleteListener {
		final BaseFriendListRequest owner;

		AccountSyncSuccessListener(BaseFriendListRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onComplete(int id, int code) {
			// Only a nonzero code for this task reports -2; code 0 is ignored here because
			// decoding runs from onError.
			if (id == this.owner.requestId && code != 0) {
				BaseFriendListRequest.handleFailure(this.owner);
			}
		}
	}

	/** Relay of the onError callback for this request's task. */
	static final class AccountSyncErrorListener implements ErrorListener {
		final BaseFriendListRequest owner;

		AccountSyncErrorListener(BaseFriendListRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onError(int id) {
			// onError is the path that decodes the reply through handleResponse.
			if (id == this.owner.requestId) {
				BaseFriendListRequest.handleResponse(this.owner, id);
			}
		}
	}

	/** Relay of the onFailure callback for this request's task. */
	static final class AccountSyncFailureListener implements FailureListener {
		final BaseFriendListRequest owner;

		AccountSyncFailureListener(BaseFriendListRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onFailure(int id, int code) {
			// A nonzero code for this task reports -2, as in the complete relay.
			if (id == this.owner.requestId && code != 0) {
				BaseFriendListRequest.handleFailure(this.owner);
			}
		}
	}
}
