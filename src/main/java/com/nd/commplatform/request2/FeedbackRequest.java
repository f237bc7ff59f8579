/*
 * Sends a feedback message (command 462) with device and app details and reports only a result
 * code to the listener. requestFeedback stores content, phone number, context and listener, builds
 * the parameters with buildParams, posts them and keeps the HttpResponse2 buffer in
 * pendingRequests under the returned id. handleResponse takes that buffer back, detaches the
 * handler and calls notifyListener with null data: -3 for empty or invalid data, otherwise the
 * server's code; notifyFailure reports -2.
 */
package com.nd.commplatform.request2;

import com.nd.commplatform.support.CommonUtils;
import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.commplatform.support.SessionHelper;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.HashMap;

public class FeedbackRequest extends BaseRequest {

	private final short commandId = 462;
	HashMap pendingRequests;
	int requestId;
	PacketReader responsePacket;
	DownloadHandler callbackHandler;
	private int type;
	private String content;
	private String phoneNum;

	public FeedbackRequest() {
		pendingRequests = new HashMap();
	}

	/**
	 * Reads type, content, phoneNum and context, so it must run after requestFeedback has set
	 * them.
	 */
	private HashMap buildParams() {
		int i = 0;
		Logger.debug("TAG", "Set request parameters!", context);
		RequestParams requestparams = new RequestParams();
		requestparams.put("Type", String.valueOf(type));
		requestparams.put("Content", content);
		requestparams.put("Platform", "8");
		requestparams.put("PhoneType", SessionHelper.getPhoneType());
		requestparams.put("PlatformVersion", String.valueOf(SessionHelper.getPlatformVersion()));
		requestparams.put("OsVersion", CommonUtils.getOsRelease());
		requestparams.put("AppIdentifier", context.getPackageName());
		// If the package lookup fails, the error is printed and AppVersion is sent as "0".
		try {
			i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException namenotfoundexception) {
			namenotfoundexception.printStackTrace();
		}
		requestparams.put("AppVersion", String.valueOf(i));
		requestparams.put("PhoneNum", phoneNum);
		return requestparams;
	}

	void handleResponse(int taskId) {
		// The buffer is looked up by taskId but the entry removed is keyed by requestId; detach or
		// removal errors are only printed.
		HttpResponse2 httpresponse2 = (HttpResponse2) pendingRequests.get(taskId);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, callbackHandler);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (httpresponse2.getData() != null && httpresponse2.getData().length != 0) {
			responsePacket = new PacketReader(httpresponse2.getData());
			if (!responsePacket.isValid()) {
				Logger.error(tag, "Invalid data!", context);
				notifyListener(-3, null);
			} else {
				int resultCode = responsePacket.getSequence();
				// The switch only logs and, for code 2, clears the AppConfig login state; every
				// valid packet then reaches one notifyListener call with its code.
				switch (resultCode) {
				case 0:
					Logger.debug(tag, "success request data!", context);
					break;
				case 2:
					Logger.error(tag, "this error code is " + resultCode, context);
					// clear the login state
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					break;
				default:
					Logger.error(tag, "this error code is " + resultCode, context);
					break;
				}
				notifyListener(resultCode, null);
			}
		} else {
			// empty response
			notifyListener(-3, null);
		}
	}

	void notifyFailure() {
		notifyListener(-2, null);
	}

	public final int requestFeedback(String s, String s1, Context context,
			NdCallbackListener ndcallbacklistener) {
		// This entry point always sends Type as 0.
		type = 0;
		content = s;
		phoneNum = s1;
		this.context = context;
		listener = ndcallbacklistener;
		// A new handler and requestId per call overwrite the previous ones, so handleResponse
		// detaches the latest pair.
		callbackHandler = new DownloadHandler();
		callbackHandler.setErrorListener(new IdListenerA(this));
		callbackHandler.setCompleteListener(new PairListenerA(this));
		callbackHandler.setFailureListener(new FlagListenerA(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 httpresponse2 = new HttpResponse2();
		DownloadManager.getInstance();
		String address = ServerConfig.baseUrl;
		PacketWriter packetwriter = new PacketWriter((byte) 1, commandId, this.context);
		requestId = DownloadManager.post(address, packetwriter.buildPacket(buildParams()), httpresponse2,
				callbackHandler, this.context);
		// Keyed by the id post returns, so handleResponse can find this buffer.
		pendingRequests.put(requestId, httpresponse2);
		return requestId;
	}
}
