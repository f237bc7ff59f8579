/*
 * Sends a version-check packet (command 15) to ServerConfig.serverUrl and turns the reply into an
 * NdNewAppVersionInfo for the caller's listener. requestAppVersion posts through a new
 * DownloadHandler that carries three listeners. It keeps the returned id in requestId and stores
 * the empty HttpResponse2 that will hold the reply in pendingRequests under that id. The listeners
 * compare each callback's id with requestId, then call handleResponse to parse the filled buffer
 * or handleConnectError to report -2. Each call overwrites requestId, so the listeners act only on
 * callbacks for the most recent post.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.NdNewAppVersionInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.HashMap;

public class AppVersionRequest extends BaseRequest {
	private String appIdentifier;
	private String osVersion;
	private String appVersion;
	/**
	 * Command number handed to PacketWriter; the constructor sets it to 15.
	 */
	private final short requestCommand;

	DownloadHandler requestManager;
	/**
	 * Id returned by the latest post; the listeners drop callbacks whose id differs.
	 */
	int requestId;
	/**
	 * Maps a posted id to the HttpResponse2 the download layer fills; handleResponse removes the
	 * entry.
	 */
	HashMap pendingRequests;
	PacketReader response;

	
	public AppVersionRequest() {
		super();
		requestCommand = 15;
		pendingRequests = new HashMap();
	}

	// Parses the server reply and reports the result to the listener.
	static void handleResponse(AppVersionRequest request, int requestId) {
		// The listeners call this only when requestId equals request.requestId, so the entry read
		// here is the same one removed below.
		HttpResponse2 resoponseCache = (HttpResponse2) request.pendingRequests
				.get(Integer.valueOf(requestId));

		// Handler detachment and map cleanup are best effort; an exception here is printed and
		// parsing still goes on.
		try {
			DownloadManager manager = DownloadManager.getInstance();
			manager.detachHandler(request.requestId, request.requestManager);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null or zero-length body is reported as -3, the same code used for a packet that fails
		// isValid.
		if (resoponseCache.getData() != null && resoponseCache.getData().length != 0) {
			request.response = new PacketReader(resoponseCache.getData());

			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, null);
			} else {
				// The packet's sequence value becomes the result code: 0 sends a filled info
				// object, and any other value sends null.
				int sequence = request.response.getSequence();

				switch (sequence) {
				case 0:
					Logger.debug(request.tag, "success request data!", request.context);
					NdNewAppVersionInfo ndAppVersionInfo = new NdNewAppVersionInfo();

					String versionName = request.response.getString("AppVersion");
					String downloadUrl = request.response.getString("UpdateUrl");
					String updateNecessity = request.response.getString("MustUpdate");
					
					ndAppVersionInfo.setVersionName(versionName);
					ndAppVersionInfo.setDownloadUrl(downloadUrl);

					// A missing or blank MustUpdate becomes "0" before parsing; other non-numeric
					// text makes Integer.parseInt throw NumberFormatException out of this method.
					if (updateNecessity == null || updateNecessity.trim().equals("".trim())) {
						updateNecessity = "0";
					}

					int versionCode = Integer.parseInt(updateNecessity);
					ndAppVersionInfo.setVersionCode(versionCode);
					
					String appName = request.response.getString("AppName");
					ndAppVersionInfo.setChangelog(appName);

					String updateDesc = request.response.getString("UpdateLog");
					ndAppVersionInfo.setMd5(updateDesc);
					
					String packageName = request.response.getString("Notify");
					// A blank Notify value is stored as null, not as an empty string.
					if (packageName == null || packageName.trim().equals("".trim())) {
						packageName = null;
					}
					ndAppVersionInfo.setPackageName(packageName);
					
					
					String updateType = request.response.getString("SoftSize");
					// SoftSize is parsed only when non-empty; otherwise setUpdateType is never
					// called.
					if (updateType != null && updateType.length() > 0) {
						int type = Integer.parseInt(updateType);
						ndAppVersionInfo.setUpdateType(type);
					}
				
					request.notifyListener(sequence, ndAppVersionInfo);

					break;
				case 2:

					Logger.error(request.tag, "this error code is " + sequence, request.context);
					// Code 2 also clears the global login state, leaving AppConfig marked as
					// logged out with no session id.
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					
					request.notifyListener(sequence, null);

					break;
				default:
					Logger.error(request.tag, "this error code is " + sequence, request.context);

					request.notifyListener(sequence, null);

					break;
				}

			}
		} else {
			request.notifyListener(-3, null);
		}
	}

	/**
	 * Called by the complete and failure listeners; reports -2 and passes no data.
	 */
	static void handleConnectError(AppVersionRequest request) {
		request.notifyListener(-2, null);
	}

	/**
	 * Returns the id that later callbacks are matched against; context and listener are kept on
	 * the object for the asynchronous reply.
	 */
	public final int requestAppVersion(String appIdentifier,String osVersion, String appVersion,Context context,
			NdCallbackListener listener) {
		this.appIdentifier = appIdentifier;
		this.osVersion = osVersion;
		this.appVersion = appVersion;

		this.context = context;
		this.listener = listener;

		requestManager = new DownloadHandler();
		requestManager.setErrorListener(new AppVersionDataListener(this));
		requestManager.setCompleteListener(new AppVersionErrorListener(this));
		requestManager.setFailureListener(new AppVersionFailListener(this));

		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 resoponseCache = new HttpResponse2();
		DownloadManager.getInstance();
		String url = ServerConfig.serverUrl;
		
		PacketWriter packetWriter = new PacketWriter((byte) 0, requestCommand, this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams requestParams = new RequestParams();
		requestParams.put("Platform", "8");

		requestParams.put("AppIdentifier", this.appIdentifier);
		requestParams.put("OsVersion", this.osVersion);
		requestParams.put("AppVersion", this.appVersion);
		
		// IsDebug=1 is sent when debug or test mode is on; otherwise the key is left out.
		if (AppConfig.debugMode || AppConfig.testMode) {
			requestParams.put("IsDebug", "1");
		}

		requestId = DownloadManager.post(url, packetWriter.buildPacket(requestParams), resoponseCache, requestManager,
				this.context);
		// The id is only known after post returns, so the reply buffer is registered here, where
		// handleResponse looks it up.
		pendingRequests.put(Integer.valueOf(requestId), resoponseCache);

		return requestId;
	}

	
	
}
