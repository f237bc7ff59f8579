/*
 * Fetches one page of an app's achievements for a user and hands them to the listener inherited
 * from BaseRequest as an NdPageList. requestAchievements stores the query and attaches three small
 * listener objects, which call back into this instance, to a new DownloadHandler. It then posts
 * the packet and records the returned id in requestId and the response holder in pendingRequests.
 * The handler's onError path runs handleResponse to parse the reply, while the complete and
 * failure paths report -2 on a nonzero code. Listener codes are 0 for success, -2 for network, -3
 * for empty or invalid data, and any other server status as received.
 */
package com.nd.commplatform.callback;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchieveListRequest extends
		BaseRequest {
	private final short requestCode = (short) 0x01ff;

	NdPagination pagination;
	private int appId;
	private String uin;
	
	/**
	 * Id of the latest post. The listener objects ignore callbacks whose id differs, so after a
	 * second requestAchievements call, replies to the first one are dropped.
	 */
	int requestId;
	PacketReader response;
	DownloadHandler requestQueue;
	/**
	 * Maps request id to the HttpResponse2 that the download fills. An entry is added at post time
	 * and removed when handleResponse runs.
	 */
	HashMap pendingRequests = new HashMap();

	void handleResponse(int id) {
		// The holder is looked up by the callback id, but detach and removal use the requestId
		// field. AchieveResponseListener only calls in when the two are equal.
		HttpResponse2 responseData = (HttpResponse2) pendingRequests
				.get(id);
		// Detach failures are only printed, so parsing still goes ahead.
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, requestQueue);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or zero-length body counts as bad data and reports -3.
		if (responseData.getData() != null
				&& responseData.getData().length != 0) {					
			response = new PacketReader(responseData.getData());
			if (!response.isValid()) {
				Logger.error(tag, "Invalid data!",
						context);
				notifyListener(-3, null);
			} else {
				// The packet's sequence field carries the server status that selects the branch
				// below.
				int statusCode = response.getSequence();
				switch (statusCode) {
				case 0: {
					Logger.debug(tag, "success request data!", context);

					List achieveList = new ArrayList();
					JSONArray array = response.getJsonArray("AchievementList");
					if (null != array && array.length() > 0) {
						int length = array.length();
						for (int i = 0; i < length; i++) {
							// getString throws for a missing AchievementId, AchievementName or
							// Description before the add, so that entry is skipped and the rest of
							// the page still loads.
							try {
								JSONObject json = array.getJSONObject(i);
								NdAppAchieveInfo achieve = new NdAppAchieveInfo(); 
								achieve.setAchieveId(json.getString("AchievementId"));
								achieve.setAchieveName(json.getString("AchievementName"));
								achieve.setAchieveIcon(json.getString("Description"));
								// IsUnlock counts as unlocked only when it equals 1; an absent key
								// or any other value gives false.
								if (json.has("IsUnlock")) {
									achieve.setUnlocked(1==json.getInt("IsUnlock"));
								}
								else {
									achieve.setUnlocked(false);
								}
								if (json.has("DisplayText")) {
									achieve.setUnlockTime(json.getString("DisplayText"));
								}
								if (json.has("UpdateTime")) {
									achieve.setAchieveUrl(json.getString("UpdateTime"));
								}
								if (json.has("CheckSum")) {
									achieve.setAchieveDesc(json.getString("CheckSum"));
								}
								if (json.has("CurrentValue")) {
									achieve.setRewardText(json.getString("CurrentValue"));
								}
								if (json.has("CompletValue")) {
									achieve.setExtraInfo(json.getString("CompletValue"));
								}
								achieveList.add(achieve);
							}
							catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					String totalCount = response.getString("TotalCount");
					// A missing or blank count becomes "0", so parseInt yields 0. For example, "
					// " trims to an empty string.
					if (totalCount == null
							|| totalCount.trim().equals("".trim())) {
						totalCount = "0";
					}
					NdPageList pageList = new NdPageList();
					// The returned page reuses the pagination object passed to
					// requestAchievements, not paging values from the server.
					pageList.setPagination(pagination);
					pageList.setTotalCount(Integer.parseInt(totalCount));
					pageList.setItems(achieveList);
					notifyListener(statusCode, pageList);						
					break;
				}
				// Status 2 also resets the shared AppConfig login flag and session id before
				// notifying, so other code reading AppConfig sees the user as logged out.
				case 2:
					Logger.error(tag, "this error code is "
							+ statusCode, context);
					// clear the login state
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					notifyListener(statusCode, null);
					break;
				default:
					Logger.error(tag, "this error code is "
							+ statusCode, context);
					notifyListener(statusCode, null);
					break;
				}
			}
		} else {
			notifyListener(-3, null);
		}
	}

	void notifyNetworkError() {
		notifyListener(-2, null);
	}

	public final int requestAchievements(NdPagination pagination, int appId, String uin,
			Context context, NdCallbackListener listener) {
		this.pagination = pagination;
		this.appId = appId;
		this.uin = uin;
		this.context = context;
		this.listener = listener;

		// A fresh handler is built on each call. Its listeners hold this instance and compare
		// callback ids against requestId.
		requestQueue = new DownloadHandler();
		requestQueue.setErrorListener(new AchieveResponseListener(this));
		requestQueue.setCompleteListener(new AchieveErrorListener(this));
		requestQueue.setFailureListener(new AchieveStatusListener(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 responseData = new HttpResponse2();
		DownloadManager.getInstance();
		String urlString = ServerConfig.serverFullUrl;
		PacketWriter writer = new PacketWriter((byte) 0, requestCode, context);
		Logger.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("AppId", String.valueOf(appId));
		params.put("Uin", uin);
		// PageNo and PageSize are sent as decimal strings taken from pagination, which must
		// therefore be non-null.
		params.put("PageNo", String.valueOf(pagination.getPage()));
		params.put("PageSize", String.valueOf(pagination.getPageSize()));
		// The id returned by post both keys pendingRequests and is returned to the caller.
		requestId = DownloadManager.post(urlString, writer.buildPacket(params),
				responseData, requestQueue, context);
		pendingRequests.put(requestId, responseData);
		return requestId;
	}
}
