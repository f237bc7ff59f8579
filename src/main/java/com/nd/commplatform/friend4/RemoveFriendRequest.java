/*
 * Sends command 307 carrying a single FriendUin and reports the server's result code to a
 * listener. requestRemoveFriend wires a new DownloadHandler to three relays, posts the packet
 * through DownloadManager and keeps the HttpResponse2 in pendingRequests under the returned id.
 * The error relay runs handleResponse, which decodes the reply and notifies the listener. The
 * complete and failure relays report -2 on a nonzero code for the current id.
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
 * Removes a friend (command 307); on success the uin is passed to FriendBgManager.
 */
public class RemoveFriendRequest extends BaseRequest {
	/**
	 * Command number handed to PacketWriter, set to 307 in the constructor.
	 */
	private final short command;
	DownloadHandler callbackHandler;
	/**
	 * Kept from requestRemoveFriend so that the code-0 path can pass it on.
	 */
	String friendUin;
	PacketReader response;
	/**
	 * Task id (as Integer) to its HttpResponse2; added by requestRemoveFriend, removed by
	 * handleResponse.
	 */
	HashMap pendingRequests;
	/**
	 * Id of the latest post; relays drop callbacks for any other id.
	 */
	int requestId;

	public RemoveFriendRequest() {
		this.pendingRequests = new HashMap();

		this.command = 307;
	}

	// Parses the finished response; on success the friend is dropped from the cache.
	static void handleResponse(RemoveFriendRequest request, int id) {
		// Read before the removal below, which would otherwise discard the data to be decoded.
		HttpResponse2 localHttpResponse2 = (HttpResponse2) request.pendingRequests.get(id);
		try {
			DownloadManager.getInstance().detachHandler(request.requestId, request.callbackHandler);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		// An empty or null body, or one failing isValid, is reported as -3.
		if ((localHttpResponse2.getData() != null) && (localHttpResponse2.getData().length != 0)) {
			request.response = new PacketReader(localHttpResponse2.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				int code = request.response.getSequence();
				switch (code) {
				case 0:
					Logger.debug(request.tag, "success request data!", request.context);
					// The removal is requested before the listener hears code 0, so the listener
					// runs after FriendBgManager has been told.
					FriendBgManager.getInstance().requestRemove(request.friendUin);
					break;
				case 2:
					Logger.error(request.tag, "this error code is " + code, request.context);
					// Reset the login state.
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					break;
				default:
					Logger.error(request.tag, "this error code is " + code, request.context);
					break;
				}
				// Every decoded code, 0 included, is forwarded once here with a null result.
				request.notifyListener(code, null);
			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	/**
	 * Reports -2 with no result; reached from the complete and failure relays.
	 */
	static void handleFailure(RemoveFriendRequest request) {
		request.notifyListener(-2, null);
	}

	/**
	 * Returns the task id from DownloadManager.post; the listener later receives only a code.
	 */
	public final int requestRemoveFriend(String paramString,
			Context paramContext, NdCallbackListener paramNdCallbackListener) {
		this.friendUin = paramString;
		this.context = paramContext;
		this.listener = paramNdCallbackListener;

		this.callbackHandler = new DownloadHandler();
		this.callbackHandler
				.setCompleteListener(new OrderSyncSuccessListener(this));
		this.callbackHandler.setErrorListener(new OrderSyncErrorListener(this));
		this.callbackHandler
				.setFailureListener(new OrderSyncFailureListener(this));

		Logger.debug(this.tag, "begin request data!", paramContext);

		HttpResponse2 localHttpResponse2 = new HttpResponse2();

		DownloadManager localDownloadManager = DownloadManager.getInstance();
		String str1 = ServerConfig.serverUrl;

		PacketWriter localPacketWriter = new PacketWriter((byte) 0,
				this.command, this.context);

		String str2 = "Set request parameters!";
		Logger.debug("TAG", str2, this.context);

		RequestParams localRequestParams = new RequestParams();

		String str3 = "FriendUin";
		String str4 = this.friendUin;
		// FriendUin is the only parameter.
		localRequestParams.put(str3, str4);

		byte[] arrayOfByte = localPacketWriter.buildPacket(localRequestParams);

		String str5 = str1;
		DownloadHandler localDownloadHandler = this.callbackHandler;
		Context localContext = this.context;

		int i = localDownloadManager.post(str5, arrayOfByte, localHttpResponse2,
				localDownloadHandler, localContext);
		this.requestId = i;

		HashMap localHashMap = this.pendingRequests;
		Integer localInteger = Integer.valueOf(this.requestId);
		// Keyed by the same id that the relays compare against.
		localHashMap.put(localInteger, localHttpResponse2);
		return this.requestId;
	}

	

	/** Relay of the onComplete callback for this request's task. */
	static final class OrderSyncSuccessListener implements CompleteListener {
		final RemoveFriendRequest owner;

		OrderSyncSuccessListener(RemoveFriendRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onComplete(int id, int code) {
			// Only a nonzero code for this task reports -2; code 0 is ignored, since decoding runs
			// from onError.
			if (id == this.owner.requestId && code != 0) {
				RemoveFriendRequest.handleFailure(this.owner);
			}
		}
	}

	/** Relay of the onError callback for this request's task. */
	static final class OrderSyncErrorListener implements ErrorListener {
		final RemoveFriendRequest owner;

		OrderSyncErrorListener(RemoveFriendRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onError(int id) {
			// onError is the path that decodes the reply through handleResponse.
			if (id == this.owner.requestId) {
				RemoveFriendRequest.handleResponse(this.owner, id);
			}
		}
	}

	/** Relay of the onFailure callback for this request's task. */
	static final class OrderSyncFailureListener implements FailureListener {
		final RemoveFriendRequest owner;

		OrderSyncFailureListener(RemoveFriendRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onFailure(int id, int code) {
			// A nonzero code for this task reports -2, as in the complete relay.
			if (id == this.owner.requestId && code != 0) {
				RemoveFriendRequest.handleFailure(this.owner);
			}
		}
	}
}
