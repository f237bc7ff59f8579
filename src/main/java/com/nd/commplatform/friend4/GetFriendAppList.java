/*
 * Requests one page of a friend's application list and hands an NdPageList to an
 * NdCallbackListener. getFriendAppList keeps the uin, the caller's NdPagination, context and
 * listener, wires three relays into a new DownloadHandler, posts FriendUin, PageNo and PageSize,
 * and stores the HttpResponse2 under the returned id. The onError relay for that id runs
 * onRequestComplete, which turns the AppList JSON array into NdFriendAppInfo items and reads
 * TotalCount. onComplete or onFailure with a nonzero code report -2. Every outcome hands the
 * listener a list from buildPageList, so the result is never null.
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
import com.nd.commplatform.entry.NdBaseAppInfo;
import com.nd.commplatform.entry.NdFriendAppInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFriendAppList extends BaseRequest {
	
	private final short commandId = 331;
	/**
	 * The caller's object, read for PageNo and PageSize and attached to every result list; a null
	 * value makes getFriendAppList throw NullPointerException when it reads the page.
	 */
	private NdPagination pagination;
	private String friendUin;
	PacketReader responseParser;
	int requestId;
	HashMap pendingRequests = new HashMap();
	DownloadHandler callbacks;
	
	/**
	 * Each call makes a new list whose only set value is the stored pagination; error paths send
	 * it without items so the result still carries the page that was asked for.
	 */
	final NdPageList buildPageList() {
		NdPageList localNdPageList = new NdPageList();
		localNdPageList.setPagination(this.pagination);
		return localNdPageList;
	}
	
	// Parses the server response once the request has finished.
	static void onRequestComplete(GetFriendAppList request, int id) {
		// With no entry for id the response is null and getData below throws NullPointerException.
		HttpResponse2 response = (HttpResponse2) request.pendingRequests.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.callbacks);
			// Removal uses requestId, which the relays only pass on when it equals id.
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (response.getData() != null && response.getData().length != 0) {
			request.responseParser = new PacketReader(response.getData());
			if (!request.responseParser.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, request.buildPageList());
			} else {
				// 0 parses the list, 2 also drops the login state, and every other code yields an
				// empty page list.
				int code = request.responseParser.getSequence();
				switch (code) {
				case 0: {
					Logger.debug(request.tag, "success request data!", request.context);
					List apps = new ArrayList();
					JSONArray array = request.responseParser.getJsonArray("AppList");
					// A missing or empty AppList still yields a success result, with no items.
					if (array != null && array.length() > 0) {
						int length = array.length();
						for (int index = 0; index < length; index++) {
							// A JSONException, which org.json's getString throws for a missing
							// key, drops just that element; a NumberFormatException from parseInt
							// is not caught here and leaves the method.
							try {
								JSONObject jsonObject = array.getJSONObject(index);
								NdFriendAppInfo info = new NdFriendAppInfo();
								NdBaseAppInfo baseInfo = new NdBaseAppInfo();
								String appId = jsonObject.getString("Id");
								// A blank Id becomes "0", giving app type 0.
								if (appId == null || appId.trim().equals("".trim())) {
									appId = "0";
								}
								baseInfo.setAppType(Integer.parseInt(appId));
								baseInfo.setAppName(jsonObject.getString("Name"));
								// The CheckSum value is stored as the app icon and Desc as the app
								// URL.
								baseInfo.setAppIcon(jsonObject.getString("CheckSum"));
								info.setAppInfo(baseInfo);
								info.setAppUrl(jsonObject.getString("Desc"));
								String grade = jsonObject.getString("Grade");
								if (grade == null || grade.trim().equals("".trim())) {
									grade = "0";
								}
								info.setState(Integer.parseInt(grade));
								// org.json's getString renders a JSON null as the text "null",
								// which is turned back into a null remark;
								// {"Id":"","Grade":"3","Opinion":null} gives type 0, state 3 and
								// remark null.
								String opinion = jsonObject.getString("Opinion");
								if (opinion != null && opinion.equals("null")) {
									opinion = null;
								}
								info.setRemark(opinion);
								apps.add(info);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					String total = request.responseParser.getString("TotalCount");
					// A missing or blank TotalCount counts as 0; the total comes from the server,
					// not from the number of parsed items.
					String totalCount = total == null || total.trim().equals("".trim()) ? "0" : total;
					NdPageList list = request.buildPageList();
					list.setItems(apps);
					list.setTotalCount(Integer.parseInt(totalCount));
					request.notifyListener(code, list);
					break;
				}
				case 2:
					Logger.error(request.tag, "this error code is " + code, request.context);
					// clear the login state
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					request.notifyListener(code, request.buildPageList());
					break;
				default:
					Logger.error(request.tag, "this error code is " + code, request.context);
					request.notifyListener(code, request.buildPageList());
					break;
				}
			}
		} else {
			request.notifyListener(-3, request.buildPageList());
		}
	}
	
	// Reports a failed request to the listener.
	static void onRequestError(GetFriendAppList request, Object result) {
		// Status -2 with the caller-supplied result, which the relays pass as an empty page list.
		request.notifyListener(-2, result);
	}
		
	/**
	 * Returns the request id; the pagination's page and size are sent as decimal strings.
	 */
	public final int getFriendAppList(String friendUin,NdPagination ndPagination,Context context,NdCallbackListener listener)
	  	{
	    	this.friendUin = friendUin;
	    	this.pagination = ndPagination;
	    	this.context = context;
	    	this.listener = listener;
	    	
	    	callbacks = new DownloadHandler();
	    	callbacks.setCompleteListener(new AchievementSyncSuccessListener(this));
	    	callbacks.setErrorListener(new AchievementSyncErrorListener(this));
	    	callbacks.setFailureListener(new AchievementSyncFailureListener(this));
	    	Logger.debug(this.tag,"begin request data!",context);
	    	HttpResponse2 res = new HttpResponse2();
	        DownloadManager.getInstance();
	        String url = ServerConfig.serverUrl;
	        PacketWriter packetWriter = new PacketWriter((byte)0, this.commandId, this.context);
	        Logger.debug("TAG", "Set request parameters!", this.context);
	        RequestParams params = new RequestParams();
	    	params.put("FriendUin", this.friendUin);
	    	params.put("PageNo", String.valueOf(this.pagination.getPage()));
	    	params.put("PageSize", String.valueOf(this.pagination.getPageSize()));
	    	
	    	this.requestId = DownloadManager.post(url, 
	    										packetWriter.buildPacket(params), 
	    										res, 
	    										this.callbacks,
	    										this.context);

	    	// Filed under the id so onRequestComplete can find the filled response.
	    	this.pendingRequests.put(Integer.valueOf(this.requestId), res);
			return this.requestId;
	  	}
	
	

	/** Relay of the onComplete callback for this request's task. */
	static final class AchievementSyncSuccessListener implements CompleteListener {
		final GetFriendAppList owner;

		AchievementSyncSuccessListener(GetFriendAppList owner) {
			this.owner = owner;
		}

		@Override
		public final void onComplete(int id, int code) {
			// Only a nonzero code for this request is reported, as -2 with an empty page list.
			if (id == this.owner.requestId && code != 0) {
				GetFriendAppList.onRequestError(this.owner, this.owner.buildPageList());
			}
		}
	}

	/** Relay of the onError callback for this request's task. */
	static final class AchievementSyncErrorListener implements ErrorListener {
		final GetFriendAppList owner;

		AchievementSyncErrorListener(GetFriendAppList owner) {
			this.owner = owner;
		}

		@Override
		public final void onError(int id) {
			// This is the only path that parses the response packet.
			if (id == this.owner.requestId) {
				GetFriendAppList.onRequestComplete(this.owner, id);
			}
		}
	}

	/** Relay of the onFailure callback for this request's task. */
	static final class AchievementSyncFailureListener implements FailureListener {
		final GetFriendAppList owner;

		AchievementSyncFailureListener(GetFriendAppList owner) {
			this.owner = owner;
		}

		@Override
		public final void onFailure(int id, int code) {
			// Same rule as onComplete: nonzero code means -2, code 0 is ignored.
			if (id == this.owner.requestId && code != 0) {
				GetFriendAppList.onRequestError(this.owner, this.owner.buildPageList());
			}
		}
	}
}
