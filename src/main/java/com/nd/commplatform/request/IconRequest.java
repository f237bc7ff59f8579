/*
 * Fetches the icon for an app id as command 14 and hands the listener an NdIcon. requestIcon posts
 * AppId with a CheckSum parameter through DownloadManager and keeps the reply buffer under the
 * returned id. The static handleResponse reads that buffer back, checks the packet and builds the
 * icon; handleFailure reports -2 with no data. Any valid reply, successful or not, yields an icon,
 * but only code 0 can carry image data.
 */
package com.nd.commplatform.request;

import android.content.Context;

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

public class IconRequest extends BaseRequest {
	private final short requestCode = 0xE;
	String appId;
	private String checkSum;
	DownloadHandler requester;
	/**
	 * Filled in the constructor; maps each posted request id to the HttpResponse2 that receives
	 * its reply.
	 */
	HashMap pendingRequests;
	PacketReader response;
	int requestId;

	public IconRequest() {
		this.pendingRequests = new HashMap();
	}

	static void handleResponse(IconRequest request, int requestId) {
		HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests.get(requestId);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.requester);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Missing or empty reply bodies and packets that fail validation both report -3 with a
		// null icon.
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
				// Built for every valid reply. With code 5, for example, the listener gets 5 and
				// an icon with a null bitmap, type 1, the app id as its URL and no local path.
				NdIcon icon = new NdIcon();
				icon.setBitmap(null);
				if (resultCode == 0) {
					String iconData = request.response.getString("IconData");
					String iconCheckSum = request.response.getString("CheckSum");
					// an all-f checksum carries no image
					if (iconCheckSum != null && !iconCheckSum.equals("ffffffffffffffffffffffffffffffff") && iconData != null
							&& !iconData.trim().equals("".trim())) {
						// The IconData text is Base64 decoded and turned into a bitmap. When the
						// test above fails, the bitmap stays null but the checksum below is still
						// stored.
						icon.setBitmap(SessionHelper.toBitmap(Base64.decode(iconData, Base64.DEFAULT)));
					}
					// The checksum is kept as the local path even when it is null or the all-f
					// value.
					icon.setLocalPath(iconCheckSum);
				}
				icon.setType(1);
				icon.setUrl(request.appId);
				request.notifyListener(resultCode, icon);
			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	static void handleFailure(IconRequest request) {
		request.notifyListener(-2, null);
	}

	public final int requestIcon(String appId, Context context,
			NdCallbackListener listener) {
		this.appId = appId;
		// checkSum is always null at this point, so the CheckSum parameter below is put with a
		// null value on every call.
		this.checkSum = null;
		this.context = context;
		this.listener = listener;
		this.requester = new DownloadHandler();
		this.requester.setCompleteListener(new PrimaryDataListener(this));
		this.requester.setErrorListener(new PrimaryErrorListener(this));
		this.requester.setFailureListener(new PrimaryFailListener(this));
		Logger.debug(this.tag, "begin request data!", context);
		HttpResponse2 httpResponse = new HttpResponse2();
		DownloadManager.getInstance();
		String serverUrl = ServerConfig.serverUrl;
		PacketWriter packetWriter = new PacketWriter((byte) 0, (short) 14,
				this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.put("CheckSum", this.checkSum);
		params.put("AppId", this.appId);
		this.requestId = DownloadManager.post(serverUrl,
				packetWriter.buildPacket(params),
				httpResponse, this.requester, this.context);
		this.pendingRequests.put(Integer.valueOf(this.requestId),
				httpResponse);
		return this.requestId;
	}
}
