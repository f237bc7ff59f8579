/*
 * Posts a packet with FriendUin and Remark as command 313 and reports the server's result code to
 * a listener. requestAddFriend stores the inputs and wires a new DownloadHandler to three relay
 * classes. It then posts the packet through DownloadManager and files the HttpResponse2 in
 * pendingRequests under the returned task id. When the error relay fires for that id,
 * handleResponse takes the response from the map, detaches the handler and decodes the packet. The
 * complete and failure relays report -2 when they get a nonzero code for that id, and callbacks
 * with any other id are ignored.
 */
package com.nd.commplatform.friend4;

import android.content.Context;

import com.nd.b.download.CompleteListener;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.ErrorListener;
import com.nd.b.download.FailureListener;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.friend3.FriendBgManager;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.HashMap;

/**
 * Adds a friend with a remark (command 313); on success the pair is passed to FriendBgManager.
 */
public class AddFriendRequest2 extends BaseRequest {
	/**
	 * Kept from requestAddFriend so that handleResponse can pass the uin and remark on once the
	 * server answers with code 0.
	 */
	String friendUin;
	String remark;
	/**
	 * Command number handed to PacketWriter; it is set once, to 313, in the constructor.
	 */
	private final short command;
	/**
	 * Maps a task id (as Integer) to the HttpResponse2 that DownloadManager fills for it;
	 * requestAddFriend adds the entry and handleResponse removes it.
	 */
	HashMap pendingRequests;

	/**
	 * Handler of the latest call; handleResponse detaches it from DownloadManager using requestId.
	 */
	DownloadHandler callbackHandler;
	PacketReader response;
	/**
	 * Id returned by DownloadManager.post for the latest call; every relay compares incoming ids
	 * against it, so after a second call on the same instance, callbacks for the first id are
	 * dropped.
	 */
	int requestId;

	public AddFriendRequest2() {
		this.pendingRequests = new HashMap();

		this.command = 313;
	}

	// Parses the finished response; on success the friend cache is updated.
	static void handleResponse(AddFriendRequest2 request, int id) {
		// The entry is read before it is removed below; swapping these steps would leave nothing
		// to decode.
		HttpResponse2 localHttpResponse2 = (HttpResponse2) request.pendingRequests.get(id);
		try {
			// Exceptions from detaching or removal are only printed, so decoding still goes ahead.
			DownloadManager.getInstance().detachHandler(request.requestId, request.callbackHandler);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		// A null or zero-length body is reported as -3 without building a PacketReader, as is a
		// body that fails isValid.
		if ((localHttpResponse2.getData() != null) && (localHttpResponse2.getData().length != 0)) {
			request.response = new PacketReader(localHttpResponse2.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				// getSequence supplies the result code. Only 0 touches FriendBgManager, and every
				// branch forwards the code with a null result.
				int code = request.response.getSequence();
				switch (code) {
				case 0:
					Logger.debug(request.tag, "success request data!", request.context);
					FriendBgManager.getInstance().requestAliasUpdate(request.friendUin, request.remark);
					request.notifyListener(code, null);
					break;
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
	 * Reports -2 with no result; it is reached only from the complete and failure relays.
	 */
	static void handleFailure(AddFriendRequest2 request) {
		request.notifyListener(-2, null);
	}

	/**
	 * Returns the task id from DownloadManager.post so callers can match it to later callbacks;
	 * the outcome reaches the listener later through notifyListener.
	 */
	public final int requestAddFriend(String paramString1, String paramString2,
			Context paramContext, NdCallbackListener paramNdCallbackListener) {
		this.friendUin = paramString1;
		this.remark = paramString2;
		this.context = paramContext;
		this.listener = paramNdCallbackListener;

		// A new handler per call; each relay holds this instance so the static handlers can reach
		// its fields.
		this.callbackHandler = new DownloadHandler();
		this.callbackHandler
				.setCompleteListener(new GiftSyncSuccessListener(this));
		this.callbackHandler.setErrorListener(new GiftSyncErrorListener(this));
		this.callbackHandler
				.setFailureListener(new GiftSyncFailureListener(this));

		Logger.debug(this.tag, "begin request data!", paramContext);

		HttpResponse2 localHttpResponse2 = new HttpResponse2();

		DownloadManager localDownloadManager = DownloadManager.getInstance();
		String str1 = ServerConfig.serverUrl;

		PacketWriter localPacketWriter = new PacketWriter((byte) 0, this.command,
				this.context);

		String str2 = "Set request parameters!";
		Logger.debug("TAG", str2, this.context);

		RequestParams localRequestParams = new RequestParams();

		// Parameters go in as FriendUin, then Remark.
		String str3 = "FriendUin";
		String str4 = this.friendUin;

		localRequestParams.put(str3, str4);

		String str5 = "Remark";
		String str6 = this.remark;
		localRequestParams.put(str5, str6);

		byte[] arrayOfByte = localPacketWriter.buildPacket(localRequestParams);

		String str7 = str1;
		DownloadHandler localDownloadHandler = this.callbackHandler;
		Context localContext = this.context;
		int i = localDownloadManager.post(str7, arrayOfByte, localHttpResponse2,
				localDownloadHandler, localContext);

		this.requestId = i;

		HashMap localHashMap = this.pendingRequests;
		Integer localInteger = Integer.valueOf(this.requestId);
		// Filed after post returns, keyed by the same id that the relays check.
		localHashMap.put(localInteger, localHttpResponse2);

		return this.requestId;
	}

	/** Relay of the onComplete callback for this request's task. */
	static final class GiftSyncSuccessListener implements CompleteListener {
		final AddFriendRequest2 owner;

		GiftSyncSuccessListener(AddFriendRequest2 owner) {
			this.owner = owner;
		}

		@Override
		public final void onComplete(int id, int code) {
			// Only a nonzero code for this task leads to handleFailure; code 0 does nothing here,
			// because decoding happens on the onError path.
			if (id == this.owner.requestId && code != 0) {
				AddFriendRequest2.handleFailure(this.owner);
			}
		}
	}

	/** Relay of the onError callback for this request's task. */
	static final class GiftSyncErrorListener implements ErrorListener {
		final AddFriendRequest2 owner;

		GiftSyncErrorListener(AddFriendRequest2 owner) {
			this.owner = owner;
		}

		@Override
		public final void onError(int id) {
			// onError is the path that decodes the reply, through handleResponse.
			if (id == this.owner.requestId) {
				AddFriendRequest2.handleResponse(this.owner, id);
			}
		}
	}

	/** Relay of the onFailure callback for this request's task. */
	static final class GiftSyncFailureListener implements FailureListener {
		final AddFriendRequest2 owner;

		GiftSyncFailureListener(AddFriendRequest2 owner) {
			this.owner = owner;
		}

		@Override
		public final void onFailure(int id, int code) {
			// Same rule as the complete relay: a nonzero code for this task reports -2.
			if (id == this.owner.requestId && code != 0) {
				AddFriendRequest2.handleFailure(this.owner);
			}
		}
	}
}
