/*
 * Requests one page of MsgList entries (command 408) with only PageNo and PageSize and delivers an
 * NdPageList of DynamicInfo to the listener. requestDynamicPage saves pagination, context and
 * listener, posts the packet and records the HttpResponse2 buffer in pendingRequests under the
 * returned id. handleResponse fetches that buffer, detaches the handler, decodes the reply and
 * calls notifyListener once. Only success passes a page list; every failure, including -3 and the
 * -2 from notifyFailure, passes null.
 */
package com.nd.commplatform.request2;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicPageRequest extends BaseRequest {

	private final short commandId = 408;
	HashMap pendingRequests;
	NdPagination pagination;
	int requestId;
	PacketReader responsePacket;
	DownloadHandler callbackHandler;

	public DynamicPageRequest() {
		pendingRequests = new HashMap();
	}

	void handleResponse(int taskId) {
		// Lookup uses taskId while removal uses requestId, which match for the current request;
		// detach or removal errors are printed and parsing still goes on.
		HttpResponse2 httpresponse2 = (HttpResponse2) pendingRequests.get(taskId);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, callbackHandler);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Null or zero-length data gives -3 with null data, the same result as an invalid packet.
		if (httpresponse2.getData() != null && httpresponse2.getData().length != 0) {
			responsePacket = new PacketReader(httpresponse2.getData());
			if (!responsePacket.isValid()) {
				Logger.error(tag, "Invalid data!", context);
				notifyListener(-3, null);
			} else {
				// 0 builds the page; 2 first clears the AppConfig login state; any other code is
				// passed through with null.
				int resultCode = responsePacket.getSequence();
				switch (resultCode) {
				case 0: {
					Logger.debug(tag, "success request data!", context);
					List list = new ArrayList();
					JSONArray array = responsePacket.getJsonArray("MsgList");
					if (array != null && array.length() > 0) {
						int length = array.length();
						// Entries that throw JSONException are dropped, so the item count can be
						// lower than the number of MsgList entries.
						for (int i = 0; i < length; i++) {
							try {
								JSONObject jsonObject = array.getJSONObject(i);
								DynamicInfo info = new DynamicInfo();
								info.setTitle(jsonObject.getString("MsgId"));
								// Each entry names its own sender here: FriendUin becomes the
								// author and NickName the summary.
								info.setAuthor(jsonObject.getString("FriendUin"));
								info.setSummary(jsonObject.getString("NickName"));
								info.setCount(jsonObject.getInt("Type"));
								NdMsgContent msgContent = new NdMsgContent();
								msgContent.setText(jsonObject.getString("Content"));
								info.setMsgContent(msgContent);
								info.setLink(jsonObject.getString("SendTime"));
								list.add(info);
							} catch (JSONException jsonexception) {
								jsonexception.printStackTrace();
							}
						}
					}
					String totalCount = responsePacket.getString("TotalCount");
					// A null or blank TotalCount is read as "0", so a missing field gives a total
					// of 0.
					String count = totalCount == null || totalCount.trim().equals("".trim()) ? "0" : totalCount;
					NdPageList ndpagelist = new NdPageList();
					// This is the object passed to requestDynamicPage, so the page list echoes the
					// caller's page number and size.
					ndpagelist.setPagination(pagination);
					ndpagelist.setItems(list);
					ndpagelist.setTotalCount(Integer.parseInt(count));
					notifyListener(resultCode, ndpagelist);
					break;
				}
				case 2:
					Logger.error(tag, "this error code is " + resultCode, context);
					// clear the login state
					AppConfig.loggedIn = false;
					AppConfig.sessionId = null;
					notifyListener(resultCode, null);
					break;
				default:
					Logger.error(tag, "this error code is " + resultCode, context);
					notifyListener(resultCode, null);
					break;
				}
			}
		} else {
			// empty response
			notifyListener(-3, null);
		}
	}

	void notifyFailure() {
		notifyListener(-2, null);
	}

	public final int requestDynamicPage(NdPagination ndpagination,
			Context context, NdCallbackListener ndcallbacklistener) {
		pagination = ndpagination;
		this.context = context;
		listener = ndcallbacklistener;
		// Handler and requestId are fields, so another call replaces them and handleResponse then
		// detaches the newer pair.
		callbackHandler = new DownloadHandler();
		callbackHandler.setErrorListener(new AppInfoListener(this));
		callbackHandler.setCompleteListener(new AppInfoFailureListener(this));
		callbackHandler.setFailureListener(new FlagListenerF(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 httpresponse2 = new HttpResponse2();
		DownloadManager.getInstance();
		String address = ServerConfig.baseUrl;
		PacketWriter packetwriter = new PacketWriter((byte) 0, commandId, this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams requestparams = new RequestParams();
		requestparams.put("PageNo", String.valueOf(pagination.getPage()));
		requestparams.put("PageSize", String.valueOf(pagination.getPageSize()));
		requestId = DownloadManager.post(address, packetwriter.buildPacket(requestparams), httpresponse2,
				callbackHandler, this.context);
		// The returned id becomes the key under which handleResponse finds this buffer.
		pendingRequests.put(requestId, httpresponse2);
		return requestId;
	}
}
