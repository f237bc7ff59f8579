/*
 * Sends command 311 with a comma-joined list of uins and a note, then reports the server's result
 * code to a listener. requestFriendNote joins the list, wires a new DownloadHandler to three
 * relays and posts the packet through DownloadManager. It stores the HttpResponse2 in
 * pendingRequests under the returned id. The error relay runs handleResponse, which decodes the
 * packet and passes its code with a null result. The complete and failure relays report -2 on a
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
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FriendNoteRequest extends BaseRequest {
	/**
	 * Sent as the Note parameter.
	 */
	private String note;
	/**
	 * Comma-joined uins sent as UinList; the value carries over between calls on the same instance
	 * unless a non-empty list replaces it.
	 */
	private String uinList;
	/**
	 * Command number handed to PacketWriter, set to 311 in the constructor.
	 */
	private final short command;
	/**
	 * Task id (as Integer) to its HttpResponse2; added by requestFriendNote, removed by
	 * handleResponse.
	 */
	HashMap pendingRequests;
	DownloadHandler callbackHandler;
	PacketReader response;
	/**
	 * Id of the latest post; relays drop callbacks for any other id.
	 */
	int requestId;

	public FriendNoteRequest() {
		this.pendingRequests = new HashMap();

		this.command = 311;

	}

	// Parses the finished response and reports its result code to the listener.
	static void handleResponse(FriendNoteRequest request, int id) {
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
				// The switch only logs, and for 2 clears login state; the code is forwarded once
				// after it with a null result, for success and error alike.
				switch (code) {
				case 0:
					Logger.debug(request.tag, "success request data!", request.context);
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
				request.notifyListener(code, null);
			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	/**
	 * Reports -2 with no result; reached from the complete and failure relays.
	 */
	static void handleFailure(FriendNoteRequest request) {
		request.notifyListener(-2, null);
	}

	/**
	 * Returns the DownloadManager task id. Each element of paramList is cast to String, so the
	 * list must hold only Strings.
	 */
	public final int requestFriendNote(List paramList, String paramString,
			Context paramContext, NdCallbackListener paramNdCallbackListener) {
		// For ["a","b","c"] the loop builds "a,b,c," and the last character is cut, giving
		// "a,b,c"; ["a"] gives "a".
		if ((paramList != null) && (!paramList.isEmpty())) {
			StringBuffer localStringBuffer = new StringBuffer();
			Iterator localIterator = paramList.iterator();

			while (localIterator.hasNext()) {
				String str2 = (String) localIterator.next();

				String str3 = str2 + ",";
				localStringBuffer.append(str3);
			}
			if (localStringBuffer.length() > 0) {

				int i = localStringBuffer.length() - 1;
				String str4 = localStringBuffer.substring(0, i);
				this.uinList = str4;

			}
		}
		// A null or empty list on a fresh instance sends an empty UinList rather than null.
		if (this.uinList == null) {

			this.uinList = "";
		}

		this.note = paramString;
		this.context = paramContext;
		this.listener = paramNdCallbackListener;

		this.callbackHandler = new DownloadHandler();
		this.callbackHandler
				.setCompleteListener(new PaymentSyncSuccessListener(this));
		this.callbackHandler.setErrorListener(new PaymentSyncErrorListener(
				this));
		this.callbackHandler
				.setFailureListener(new PaymentSyncFailureListener(this));

		Logger.debug(this.tag, "begin request data!", paramContext);

		HttpResponse2 localHttpResponse2 = new HttpResponse2();

		DownloadManager localDownloadManager = DownloadManager.getInstance();
		String str5 = ServerConfig.serverUrl;

		// The first argument is 1 here, where the sibling requests pass 0.
		PacketWriter localPacketWriter = new PacketWriter((byte) 1,
				this.command, this.context);

		String str6 = "Set request parameters!";
		Logger.debug("TAG", str6, this.context);

		RequestParams localRequestParams = new RequestParams();

		String str7 = "UinList";
		String str8 = this.uinList;

		// Parameters go in as UinList, then Note.
		localRequestParams.put(str7, str8);

		String str9 = "Note";
		String str10 = this.note;

		localRequestParams.put(str9, str10);

		byte[] arrayOfByte = localPacketWriter.buildPacket(localRequestParams);

		String str11 = str5;
		DownloadHandler localDownloadHandler = this.callbackHandler;
		Context localContext = this.context;
		int j = localDownloadManager.post(str11, arrayOfByte, localHttpResponse2,
				localDownloadHandler, localContext);

		this.requestId = j;

		HashMap localHashMap = this.pendingRequests;
		Integer localInteger = Integer.valueOf(this.requestId);

		// Keyed by the same id that the relays compare against.
		localHashMap.put(localInteger, localHttpResponse2);

		return this.requestId;
	}

	/** Relay of the onComplete callback for this request's task. */
	static final class PaymentSyncSuccessListener implements CompleteListener {
		final FriendNoteRequest owner;

		PaymentSyncSuccessListener(FriendNoteRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onComplete(int id, int code) {
			// Only a nonzero code for this task reports -2; code 0 is ignored, since decoding runs
			// from onError.
			if (id == this.owner.requestId && code != 0) {
				FriendNoteRequest.handleFailure(this.owner);
			}
		}
	}

	/** Relay of the onError callback for this request's task. */
	static final class PaymentSyncErrorListener implements ErrorListener {
		final FriendNoteRequest owner;

		PaymentSyncErrorListener(FriendNoteRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onError(int id) {
			// onError is the path that decodes the reply through handleResponse.
			if (id == this.owner.requestId) {
				FriendNoteRequest.handleResponse(this.owner, id);
			}
		}
	}

	/** Relay of the onFailure callback for this request's task. */
	static final class PaymentSyncFailureListener implements FailureListener {
		final FriendNoteRequest owner;

		PaymentSyncFailureListener(FriendNoteRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onFailure(int id, int code) {
			// A nonzero code for this task reports -2, as in the complete relay.
			if (id == this.owner.requestId && code != 0) {
				FriendNoteRequest.handleFailure(this.owner);
			}
		}
	}
}
