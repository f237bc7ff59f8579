/*
 * Fetches one page of messages exchanged with a given FriendUin (command 413) and passes an
 * NdPageList of NdTinyMsgInfo to the listener. requestFriendMessages saves friend id, pagination,
 * context and listener, posts the packet and stores the HttpResponse2 buffer in pendingRequests
 * under the returned id. handleResponse takes that buffer, detaches the handler, decodes the reply
 * and calls notifyListener once with the server's code or -3; notifyFailure reports -2 with the
 * caller's object.
 */
package com.nd.commplatform.request2;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdTinyMsgInfo;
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

public class FriendMessageListRequest extends BaseRequest {

	private final short commandId = 413;
	private String friendUin;
	private NdPagination pagination;
	HashMap pendingRequests;
	int requestId;
	PacketReader responsePacket;
	DownloadHandler callbackHandler;

	public FriendMessageListRequest() {
		pendingRequests = new HashMap();
	}

	/**
	 * Every handleResponse outcome hands the listener one of these with the request's pagination,
	 * so even a failure reports which page was asked for; success adds items and a total.
	 */
	final NdPageList buildPageList() {
		NdPageList ndpagelist = new NdPageList();
		ndpagelist.setPagination(pagination);
		return ndpagelist;
	}

	void handleResponse(int taskId) {
		// Lookup uses taskId while removal uses requestId, which match for the current request;
		// cleanup errors are printed and parsing continues.
		HttpResponse2 httpresponse2 = (HttpResponse2) pendingRequests.get(taskId);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, callbackHandler);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Empty data and an invalid packet both give -3 with an empty page list.
		if (httpresponse2.getData() != null && httpresponse2.getData().length != 0) {
			responsePacket = new PacketReader(httpresponse2.getData());
			if (!responsePacket.isValid()) {
				Logger.error(tag, "Invalid data!", context);
				notifyListener(-3, buildPageList());
			} else {
				// The result comes from the sequence field: 0 is success, 2 also clears the login
				// state, and other codes pass through.
				int resultCode = responsePacket.getSequence();
				switch (resultCode) {
				case 0: {
					Logger.debug(tag, "success request data!", context);
					List list = new ArrayList();
					JSONArray array = responsePacket.getJsonArray("MsgList");
					if (array != null && array.length() > 0) {
						int length = array.length();
						// An entry that throws JSONException is skipped while the rest are kept;
						// e.g. 3 entries with one lacking SendTime yield 2 items.
						for (int i = 0; i < length; i++) {
							try {
								JSONObject jsonObject = array.getJSONObject(i);
								NdTinyMsgInfo info = new NdTinyMsgInfo();
								// Mapping: MsgId to title, Uin to summary, Content to the message
								// text, SendTime to time.
								info.setTitle(jsonObject.getString("MsgId"));
								info.setSummary(jsonObject.getString("Uin"));
								NdMsgContent msgContent = new NdMsgContent();
								msgContent.setText(jsonObject.getString("Content"));
								info.setContent(msgContent);
								info.setTime(jsonObject.getString("SendTime"));
								list.add(info);
							} catch (JSONException jsonexception) {
								jsonexception.printStackTrace();
							}
						}
					}
					String totalCount = responsePacket.getString("TotalCount");
					// A null or blank TotalCount counts as "0", so the total becomes 0.
					String count = totalCount == null || totalCount.trim().equals("".trim()) ? "0" : totalCount;
					NdPageList ndpagelist = buildPageList();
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
					notifyListener(resultCode, buildPageList());
					break;
				default:
					Logger.error(tag, "this error code is " + resultCode, context);
					notifyListener(resultCode, buildPageList());
					break;
				}
			}
		} else {
			// empty response
			notifyListener(-3, buildPageList());
		}
	}

	/**
	 * Unlike handleResponse, passes the caller's object unchanged with -2.
	 */
	void notifyFailure(Object data) {
		notifyListener(-2, data);
	}

	public final int requestFriendMessages(String s,
			NdPagination ndpagination, Context context,
			NdCallbackListener ndcallbacklistener) {
		friendUin = s;
		pagination = ndpagination;
		this.context = context;
		listener = ndcallbacklistener;
		// Handler and requestId are fields, so a second call replaces them and handleResponse then
		// detaches the newer pair.
		callbackHandler = new DownloadHandler();
		callbackHandler.setErrorListener(new IdListenerB(this));
		callbackHandler.setCompleteListener(new PairListenerB(this));
		callbackHandler.setFailureListener(new FlagListenerB(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 httpresponse2 = new HttpResponse2();
		DownloadManager.getInstance();
		String address = ServerConfig.baseUrl;
		PacketWriter packetwriter = new PacketWriter((byte) 0, commandId, this.context);
		Logger.debug("TAG", "Set request parameters!", this.context);
		RequestParams requestparams = new RequestParams();
		requestparams.put("FriendUin", friendUin);
		requestparams.put("PageNo", String.valueOf(pagination.getPage()));
		requestparams.put("PageSize", String.valueOf(pagination.getPageSize()));
		requestId = DownloadManager.post(address, packetwriter.buildPacket(requestparams), httpresponse2,
				callbackHandler, this.context);
		// Stored after post returns, since that id is the key handleResponse uses to find this
		// buffer.
		pendingRequests.put(requestId, httpresponse2);
		return requestId;
	}
}
