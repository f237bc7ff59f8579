/*
 * Downloads a user's photo as command 13 and returns it to the listener as an NdIcon. requestPhoto
 * posts Uin, PhotoType and CheckSum through DownloadManager and files the reply buffer under the
 * returned id. The static handleResponse reads it back, validates the packet and builds the icon;
 * handleFailure reports -2. Each valid reply builds an icon marked as not cached, with the uin as
 * its URL, but only code 0 can supply image data or a local path.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.SessionHelper;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import android.util.Base64;

import java.util.HashMap;

public class PhotoRequest extends BaseRequest {
	private final short requestCode = 0xD;
	private String checkSum;
	String photoType;
	String uin;
	DownloadHandler requester;
	/**
	 * Maps each posted request id to the HttpResponse2 that receives its reply.
	 */
	HashMap pendingRequests = new HashMap();
	PacketReader response;
	int requestId;

	static void handleResponse(PhotoRequest request, int requestId) {
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(requestId);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.requester);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Missing or empty data and packets that fail validation give -3 with a null icon.
		if (httpResponse.getData() != null && httpResponse.getData().length != 0) {
			request.response = new PacketReader(httpResponse.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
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
				NdIcon icon = new NdIcon();
				icon.setCached(false);
				Bitmap bitmap;
				if (resultCode == 0) {
					String photoData = request.response.getString("PhotoData");
					String photoCheckSum = request.response.getString("CheckSum");
					// an all-f checksum carries no image
					bitmap = photoCheckSum != null && !photoCheckSum.equals("ffffffffffffffffffffffffffffffff") && photoData != null
							&& !photoData.trim().equals("".trim()) ? SessionHelper.toBitmap(Base64.decode(photoData, Base64.DEFAULT)) : null;
					icon.setLocalPath(photoCheckSum);
				} else {
					bitmap = null;
				}
				// The icon type follows the requested photo type parsed as a decimal integer, so
				// "2" gives type 2. A non-numeric photoType makes parseInt throw
				// NumberFormatException here, and a null one falls back to type 1.
				if (request.photoType != null) {
					icon.setType(Integer.parseInt(request.photoType));
				} else {
					icon.setType(1);
				}
				icon.setUrl(request.uin);
				icon.setBitmap(bitmap);
				request.notifyListener(resultCode, icon);
			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	static void handleFailure(PhotoRequest request) {
		request.notifyListener(-2, null);
	}

	public final int requestPhoto(String uin, String photoType,
			Context context, NdCallbackListener listener) {
		this.uin = uin;
		this.photoType = photoType;
		// checkSum is always null here, so the CheckSum parameter is put with a null value.
		this.checkSum = null;
		this.context = context;
		this.listener = listener;
		this.requester = new DownloadHandler();
		this.requester.setCompleteListener(new TertiaryDataListener(this));
		this.requester.setErrorListener(new TertiaryErrorListener(this));
		this.requester.setFailureListener(new TertiaryFailListener(this));
		Logger.debug(this.tag, "begin request data!", context);
		HttpResponse2 httpResponse = new HttpResponse2();
		DownloadManager.getInstance();
		String serverUrl = ServerConfig.serverUrl;
		PacketWriter packetWriter = new PacketWriter((byte) 0, (short) 13,
				this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.put("Uin", this.uin);
		params.put("PhotoType", this.photoType);
		params.put("CheckSum", this.checkSum);
		this.requestId = DownloadManager.post(serverUrl,
				packetWriter.buildPacket(params),
				httpResponse, this.requester, this.context);
		this.pendingRequests.put(Integer.valueOf(this.requestId),
				httpResponse);
		return this.requestId;
	}
}
