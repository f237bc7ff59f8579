/*
 * Sends one add-friend request and reports the outcome to an NdCallbackListener. addFriend stores
 * the target uin, note, context and listener, hangs three relay listeners on a new
 * DownloadHandler, posts a FriendUin/Note packet to ServerConfig.serverUrl and files the
 * HttpResponse2 under the returned id. An onError callback carrying that id runs
 * onRequestComplete, which detaches the handler, parses the packet and notifies the listener.
 * onComplete or onFailure with a nonzero code report -2 through onRequestError instead. requestId,
 * callbacks and friendUin are single fields, so a second addFriend call on the same instance
 * replaces the first call's state.
 */
package com.nd.commplatform.friend4;

import android.content.Context;

import com.nd.b.download.CompleteListener;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.ErrorListener;
import com.nd.b.download.FailureListener;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.friend3.FriendBgManager;
import com.nd.commplatform.entry.NdRequestAddFriendResult;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;

import java.util.HashMap;

public class AddFriendRequest extends BaseRequest {

	/**
	 * Passed to the PacketWriter constructor on every post from this class.
	 */
	private final short commandId = 305;
	
	String friendUin;
	private String note;
	PacketReader responseParser;
	/**
	 * Id returned by DownloadManager.post; each relay ignores callbacks whose id differs, and
	 * onRequestComplete detaches and removes by this value.
	 */
	int requestId;
	/**
	 * Maps the boxed request id to the HttpResponse2 that the download manager fills; the entry is
	 * removed once the response is handled.
	 */
	HashMap pendingRequests = new HashMap();
	DownloadHandler callbacks;
	
	// Parses the server response once the request has finished.
	static void onRequestComplete(AddFriendRequest request, int id) {
		// The lookup happens before removal; with no entry for id the response is null and the
		// getData call below throws NullPointerException.
		HttpResponse2 response = (HttpResponse2) request.pendingRequests.get(id);
		// A failure while detaching or removing is only printed, so the response is still parsed
		// and reported.
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.callbacks);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null or zero-length body is reported as -3 without building a parser.
		if (response.getData() != null && response.getData().length != 0) {
			request.responseParser = new PacketReader(response.getData());
			if (!request.responseParser.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				// The packet's sequence value acts as the status code: 0 parses the result, 2 also
				// drops the login state, and any other value is logged and passed on with a null
				// result.
				int code = request.responseParser.getSequence();
				switch (code) {
				case 0: {
					Logger.debug(request.tag, "success request data!", request.context);
					String result = request.responseParser.getString("RequestResult");
					// A null or whitespace-only RequestResult ends this case without any call to
					// notifyListener.
					if (result != null && !result.trim().equals("".trim())) {
						// Non-numeric text throws NumberFormatException out of this method; "1"
						// gives 1, which also registers the uin with FriendBgManager, while "0"
						// only reaches the listener.
						int intValue = Integer.valueOf(result);
						if (intValue == 1) {
							FriendBgManager.getInstance().requestAdd(request.context, request.friendUin);
						}
						NdRequestAddFriendResult addResult = new NdRequestAddFriendResult();
						addResult.setUserId(request.friendUin);
						addResult.setResultCode(intValue);
						// The listener gets status 0 plus a result holding the uin and the parsed
						// server code.
						request.notifyListener(code, addResult);
					}
					break;
				}
				case 2:
					Logger.error(request.tag, "this error code is " + code, request.context);
					// clear the login state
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
	
	// Reports a failed request to the listener.
	static void onRequestError(AddFriendRequest request) {
		// Status -2 with no result object.
		request.notifyListener(-2, null);
	}
	
	/**
	 * Returns the id from DownloadManager.post; the handler and its relays are built first because
	 * post receives them.
	 */
	public final int addFriend(String friendUin, String note, Context context,NdCallbackListener listtener)
    {
		this.friendUin = friendUin;
		this.note = note;
		this.context = context;
		this.listener = listtener;
		callbacks = new DownloadHandler();
		callbacks.setCompleteListener(new ProfileSyncSuccessListener(this));
		callbacks.setErrorListener(new ProfileSyncErrorListener(this));
		callbacks.setFailureListener(new ProfileSyncFailureListener(this));
		Logger.debug(this.tag,"begin request data!",context);
		
		HttpResponse2 httpResponse = new HttpResponse2();
	    DownloadManager.getInstance();
	    String url = ServerConfig.serverUrl;
	    PacketWriter packetWriter = new PacketWriter((byte) 1, commandId, this.context);

	    Logger.debug("TAG", "Set request parameters!", context);	
	    
	    // A null note is stored as a null value, which HashMap accepts.
	    HashMap map = new HashMap();
        map.put("FriendUin", this.friendUin);
        map.put("Note",this.note);
       
	    requestId = DownloadManager.post(url, packetWriter.buildPacket(map),
		    httpResponse, callbacks, this.context);
	    pendingRequests.put(requestId, httpResponse);
		
		return requestId;  
    }

	

	/** Relay of the onComplete callback for this request's task. */
	static final class ProfileSyncSuccessListener implements CompleteListener {
		final AddFriendRequest owner;

		ProfileSyncSuccessListener(AddFriendRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onComplete(int id, int code) {
			// Code 0 does nothing here; a nonzero code for this request is reported as -2.
			if (id == this.owner.requestId && code != 0) {
				AddFriendRequest.onRequestError(this.owner);
			}
		}
	}

	/** Relay of the onError callback for this request's task. */
	static final class ProfileSyncErrorListener implements ErrorListener {
		final AddFriendRequest owner;

		ProfileSyncErrorListener(AddFriendRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onError(int id) {
			// This is the only path that parses the response packet.
			if (id == this.owner.requestId) {
				AddFriendRequest.onRequestComplete(this.owner, id);
			}
		}
	}

	/** Relay of the onFailure callback for this request's task. */
	static final class ProfileSyncFailureListener implements FailureListener {
		final AddFriendRequest owner;

		ProfileSyncFailureListener(AddFriendRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onFailure(int id, int code) {
			// Same rule as onComplete: a nonzero code for this request means -2, code 0 is
			// ignored.
			if (id == this.owner.requestId && code != 0) {
				AddFriendRequest.onRequestError(this.owner);
			}
		}
	}
}
