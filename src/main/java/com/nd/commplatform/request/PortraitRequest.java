/*
 * Uploads portrait image bytes as command 12 and, when the server accepts them, caches that image
 * locally under the checksum it returns. requestPortrait Base64-encodes the bytes into the packet,
 * posts it through DownloadManager and files the reply buffer under the returned id. The static
 * handleResponse reads it back and validates it; handleFailure reports -2. On code 0 the listener
 * receives the checksum string, and every other outcome gets null data. Success also writes
 * AppConfig.photoCheckSum and the portrait icon cache.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.support.IconCache;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import android.util.Base64;

import java.util.HashMap;

public class PortraitRequest extends BaseRequest {
	private final short requestCode = 0xC;
	/**
	 * The bytes of the last upload. The success path decodes these same bytes for the cache, so
	 * they must stay set until the reply is handled.
	 */
	byte[] photoData;
	DownloadHandler requester;
	HashMap pendingRequests = new HashMap();
	PacketReader response;
	int requestId;

	static void handleResponse(PortraitRequest request, int requestId) {
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(requestId);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.requester);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An absent or empty body and a failed packet check both report -3 and leave the cache
		// untouched.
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
					// The server's checksum is also stored in AppConfig.photoCheckSum and
					// becomes the cache key with AppConfig.uin.
					String checkSum = AppConfig.photoCheckSum = request.response.getString("CheckSum");
					// The cached bitmap is decoded from the uploaded bytes, not from anything in
					// the reply; BitmapFactory returns null when the bytes are not a decodable
					// image.
					Bitmap bitmap = BitmapFactory.decodeByteArray(request.photoData, 0, request.photoData.length);
					// Kept as the portrait icon of this screen size, under the name the portrait
					// sync looks for; the listener receives the new checksum.
					new IconCache("portrait").saveIcon(CommonUtils.getScreenLevel(request.context) + "_" + AppConfig.uin + "_" + checkSum, bitmap);
					request.notifyListener(resultCode, checkSum);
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

	static void handleFailure(PortraitRequest request) {
		request.notifyListener(-2, null);
	}

	public final int requestPortrait(byte[] photoData,
			Context context, NdCallbackListener listener) {
		this.photoData = photoData;
		this.context = context;
		this.listener = listener;
		this.requester = new DownloadHandler();
		this.requester.setCompleteListener(new SecondaryDataListener(this));
		this.requester.setErrorListener(new SecondaryErrorListener(this));
		this.requester.setFailureListener(new SecondaryFailListener(this));
		Logger.debug(this.tag, "begin request data!", context);
		HttpResponse2 httpResponse = new HttpResponse2();
		DownloadManager.getInstance();
		String serverUrl = ServerConfig.serverUrl;
		PacketWriter packetWriter = new PacketWriter((byte) 0, (short) 12,
				this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		// PhotoData is added only for non-null, non-empty bytes, Base64 encoded with NO_WRAP so
		// the text has no line breaks. With no bytes the packet carries no parameters at all.
		if ((this.photoData != null) && (this.photoData.length > 0)) {
			params.put("PhotoData",
					new String(Base64.encodeToString(this.photoData, Base64.NO_WRAP)));
		}

		this.requestId = DownloadManager.post(serverUrl,
				packetWriter.buildPacket(params),
				httpResponse, this.requester, this.context);
		this.pendingRequests.put(Integer.valueOf(this.requestId),
				httpResponse);
		return this.requestId;
	}
}
