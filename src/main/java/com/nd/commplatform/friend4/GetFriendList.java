/*
 * Requests one page of a user's friend list and hands an NdPageList to an NdCallbackListener.
 * getFriendList stores the uin, page, size, context and listener, wires three relays into a new
 * DownloadHandler, posts FriendUin, PageNo and PageSize, and files the HttpResponse2 under the
 * returned id. The onError relay for that id runs onRequestComplete, which splits the FriendList
 * string into NdFriendUserInfo items and reads TotalCount. onComplete or onFailure with a nonzero
 * code report -2 with an empty page list.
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
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetFriendList extends BaseRequest {
	
	private final short commandId = 308;
	private String friendUin;
	/**
	 * Starts at 1 and is only replaced by arguments above 1.
	 */
	private int pageNo = 1;
	private int pageSize;
	PacketReader responseParser;
	int requestId;
	HashMap pendingRequests = new HashMap();
	DownloadHandler callbacks;
	
	/**
	 * Builds a new NdPagination from the stored page number and size, so each result shows the
	 * values that were sent.
	 */
	final NdPageList buildPageList() {
		NdPageList localNdPageList = new NdPageList();
		NdPagination localNdPagination = new NdPagination();
		localNdPagination.setPage(this.pageNo);
		localNdPagination.setPageSize(this.pageSize);
		localNdPageList.setPagination(localNdPagination);
		return localNdPageList;
	}
	
	// Parses the server response once the request has finished.
	static void onRequestComplete(GetFriendList request, int id) {
		// With no entry for id the response is null and getData below throws NullPointerException.
		HttpResponse2 response = (HttpResponse2) request.pendingRequests.get(id);
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(request.requestId, request.callbacks);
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
					NdPageList list = request.buildPageList();
					List friends = new ArrayList();
					// Rows are separated by ';' and fields within a row by ','.
					String friendList = request.responseParser.getString("FriendList");
					if (friendList != null) {
						// String.split drops trailing empty strings, so a trailing ';' adds no
						// row, and an empty FriendList gives one empty row that fails the field
						// count.
						String[] rows = friendList.split(";");
						if (rows != null && rows.length > 0) {
							for (String row : rows) {
								String[] fields = row.split(",");
								// Rows with fewer than six fields are skipped;
								// "10001,nick,grp,sig,cs,2" gives uin 10001, group grp, signature
								// sig, checksum cs and relation 2, while "10001,nick,grp,sig,cs,"
								// splits into five fields and is dropped.
								if (fields.length >= 6) {
									NdFriendUserInfo info = new NdFriendUserInfo();
									NdBaseUserInfo baseInfo = new NdBaseUserInfo();
									baseInfo.setUin(fields[0]);
									baseInfo.setNickName(fields[1]);
									info.setGroupName(fields[2]);
									info.setSignature(fields[3]);
									baseInfo.setCheckSum(fields[4]);
									info.setUserInfo(baseInfo);
									if (fields.length >= 5) {
										String point = fields[5];
										// A blank relation becomes 0; non-numeric text throws
										// NumberFormatException out of the method.
										if (point == null || point.trim().length() == 0) {
											point = "0";
										}
										info.setRelation(Integer.parseInt(point));
									}
									friends.add(info);
								}
							}
						}
					}
					list.setItems(friends);
					String total = request.responseParser.getString("TotalCount");
					// A missing or blank TotalCount counts as 0, independent of how many rows
					// parsed.
					list.setTotalCount(Integer.parseInt(total == null || total.trim().equals("".trim()) ? "0" : total));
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
	static void onRequestError(GetFriendList request, Object result) {
		// Status -2 with the caller-supplied result, which the relays pass as an empty page list.
		request.notifyListener(-2, result);
	}
	
	/**
	 * Returns the request id; a pageNo of 1 or less keeps the current value, which is 1 unless an
	 * earlier call set more, so calls with 3 and then 0 both send page 3.
	 */
	public final int getFriendList(String friendUin, int pageNo, int pageSize,Context context,NdCallbackListener listener)
	  	{
	    	this.friendUin = friendUin;
	    	if( pageNo > 1 )
	    	{
	    		this.pageNo = pageNo;
	    	}
	    	this.pageSize = pageSize;
	    	this.context = context;
	    	this.listener = listener;
	    	callbacks = new DownloadHandler();
	    	callbacks.setCompleteListener(new MessageSyncSuccessListener(this));
	    	callbacks.setErrorListener(new MessageSyncErrorListener(this));
	    	callbacks.setFailureListener(new MessageSyncFailureListener(this));
	    	Logger.debug(this.tag,"begin request data!",context);
	    	HttpResponse2 res = new HttpResponse2();
	        DownloadManager.getInstance();
	        String url = ServerConfig.serverUrl;
	        PacketWriter packetWriter = new PacketWriter((byte)0, this.commandId, this.context);
	        Logger.debug("TAG", "Set request parameters!", this.context);
	        RequestParams params = new RequestParams();
	    	params.put("FriendUin", this.friendUin);
	    	params.put("PageNo", String.valueOf(this.pageNo));
	    	params.put("PageSize", String.valueOf(this.pageSize));
	    	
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
	static final class MessageSyncSuccessListener implements CompleteListener {
		final GetFriendList owner;

		MessageSyncSuccessListener(GetFriendList owner) {
			this.owner = owner;
		}

		@Override
		public final void onComplete(int id, int code) {
			// Only a nonzero code for this request is reported, as -2 with an empty page list.
			if (id == this.owner.requestId && code != 0) {
				GetFriendList.onRequestError(this.owner, this.owner.buildPageList());
			}
		}
	}

	/** Relay of the onError callback for this request's task. */
	static final class MessageSyncErrorListener implements ErrorListener {
		final GetFriendList owner;

		MessageSyncErrorListener(GetFriendList owner) {
			this.owner = owner;
		}

		@Override
		public final void onError(int id) {
			// This is the only path that parses the response packet.
			if (id == this.owner.requestId) {
				GetFriendList.onRequestComplete(this.owner, id);
			}
		}
	}

	/** Relay of the onFailure callback for this request's task. */
	static final class MessageSyncFailureListener implements FailureListener {
		final GetFriendList owner;

		MessageSyncFailureListener(GetFriendList owner) {
			this.owner = owner;
		}

		@Override
		public final void onFailure(int id, int code) {
			// Same rule as onComplete: nonzero code means -2, code 0 is ignored.
			if (id == this.owner.requestId && code != 0) {
				GetFriendList.onRequestError(this.owner, this.owner.buildPageList());
			}
		}
	}
}
