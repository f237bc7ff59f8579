/*
 * Searches users by name and a find type, one page at a time, and hands an NdPageList of
 * NdStrangerUserInfo to an NdCallbackListener. searchStrangers stores its arguments, wires three
 * relays into a new DownloadHandler, posts UserName, PageNo, PageSize and FindType, and files the
 * HttpResponse2 under the returned id. The onError relay for that id runs onRequestComplete, which
 * reads TotalCount and then splits the UserList string into rows and fields. onComplete or
 * onFailure with a nonzero code report -2 with an empty page list.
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
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchStrangers extends BaseRequest {
	
	private final short commandId = 303;
	private String userName;
	/**
	 * Defaults to "1" and is replaced only by a non-blank argument; sent as FindType.
	 */
	private String findType = "1";
	/**
	 * Starts at 1; any positive argument replaces it.
	 */
	private int pageNo = 1;
	private int pageSize;
	PacketReader responseParser;
	int requestId;
	HashMap pendingRequests = new HashMap();
	DownloadHandler callbacks;
	
	final NdPageList buildPageList() {
		NdPageList localNdPageList = new NdPageList();
		NdPagination localNdPagination = new NdPagination();
		localNdPagination.setPage(this.pageNo);
		localNdPagination.setPageSize(this.pageSize);
		localNdPageList.setPagination(localNdPagination);
		return localNdPageList;
	}
	
	// Parses the server response once the request has finished.
	static void onRequestComplete(SearchStrangers request, int id) {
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
				// 0 parses the users, 2 also drops the login state, and every other code yields an
				// empty page list.
				int code = request.responseParser.getSequence();
				switch (code) {
				case 0: {
					Logger.debug(request.tag, "success request data!", request.context);
					NdPageList list = request.buildPageList();
					String total = request.responseParser.getString("TotalCount");
					// TotalCount is parsed first because a zero count skips row parsing; a missing
					// or blank value counts as 0.
					list.setTotalCount(Integer.parseInt(total == null || total.trim().equals("".trim()) ? "0" : total));
					String userList = request.responseParser.getString("UserList");
					List users = new ArrayList();
					if (userList != null) {
						String[] rows = userList.split(";");
						// With a total of 0 the result has no items even if UserList holds rows.
						if (rows != null && rows.length > 0 && list.getTotalCount() != 0) {
							for (String row : rows) {
								String[] fields = row.split(",");
								// Rows need seven fields: uin, nickname, sex, remark, avatar URL,
								// age and checksum, with an optional eighth for level;
								// "7,nick,2,hi,url,25,cs,3" gives Female, age 25 and level 3.
								if (fields.length >= 7) {
									NdStrangerUserInfo info = new NdStrangerUserInfo();
									NdBaseUserInfo baseInfo = new NdBaseUserInfo();
									baseInfo.setUin(fields[0]);
									baseInfo.setCheckSum(fields[6]);
									baseInfo.setNickName(fields[1]);
									info.setBaseInfo(baseInfo);
									NdSex sex = NdSex.NULL;
									// Only "1" and "2" map to a sex; any other text leaves
									// NdSex.NULL.
									if (fields[2].equals("1")) {
										sex = NdSex.Male;
									} else if (fields[2].equals("2")) {
										sex = NdSex.Female;
									}
									info.setSex(sex);
									info.setRemark(fields[3]);
									info.setAvatarUrl(fields[4]);
									// Age has no blank default, so an empty or non-numeric field
									// throws NumberFormatException out of the method.
									info.setAge(Integer.parseInt(fields[5]));
									if (fields.length >= 8) {
										String point = fields[7];
										// A blank level becomes 0.
										if (point == null || point.trim().length() == 0) {
											point = "0";
										}
										info.setLevel(Integer.parseInt(point));
									}
									users.add(info);
								}
							}
						}
					}
					list.setItems(users);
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
	static void onRequestError(SearchStrangers request, Object result) {
		// Status -2 with the caller-supplied result, which the relays pass as an empty page list.
		request.notifyListener(-2, result);
	}
	
	/**
	 * Returns the request id; arguments that fail their checks keep the current field values,
	 * including ones set by an earlier call on this instance.
	 */
	public final int searchStrangers(String userName, String findType, int pageNo, int pageSize,Context context, NdCallbackListener listener)
  	{
		if (findType != null && !findType.trim().equals("".trim())) {
    		this.findType = findType;
    	}
    	this.userName = userName;
    	// A pageNo of 0 or less keeps the current page, which is 1 unless an earlier call set
    	// another.
    	if( pageNo > 0 )
    	{
    		this.pageNo = pageNo;
    	}
    	this.pageSize = pageSize;
    	this.context = context;
    	this.listener = listener;
    	callbacks = new DownloadHandler();
    	callbacks.setCompleteListener(new GroupSyncSuccessListener(this));
    	callbacks.setErrorListener(new GroupSyncErrorListener(this));
    	callbacks.setFailureListener(new GroupSyncFailureListener(this));
    	Logger.debug(this.tag,"begin request data!",context);
    	HttpResponse2 res = new HttpResponse2();
        DownloadManager.getInstance();
        String url = ServerConfig.serverUrl;
        PacketWriter packetWriter = new PacketWriter((byte)1, this.commandId, this.context);
        Logger.debug("TAG", "Set request parameters!", this.context);
        RequestParams params = new RequestParams();
    	params.put("UserName", this.userName);
    	params.put("PageNo", String.valueOf(this.pageNo));
    	params.put("PageSize", String.valueOf(this.pageSize));
    	params.put("FindType", this.findType);
    	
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
	static final class GroupSyncSuccessListener implements CompleteListener {
		final SearchStrangers owner;

		GroupSyncSuccessListener(SearchStrangers owner) {
			this.owner = owner;
		}

		@Override
		public final void onComplete(int id, int code) {
			// Only a nonzero code for this request is reported, as -2 with an empty page list.
			if (id == this.owner.requestId && code != 0) {
				SearchStrangers.onRequestError(this.owner, this.owner.buildPageList());
			}
		}
	}

	/** Relay of the onError callback for this request's task. */
	static final class GroupSyncErrorListener implements ErrorListener {
		final SearchStrangers owner;

		GroupSyncErrorListener(SearchStrangers owner) {
			this.owner = owner;
		}

		@Override
		public final void onError(int id) {
			// This is the only path that parses the response packet.
			if (id == this.owner.requestId) {
				SearchStrangers.onRequestComplete(this.owner, id);
			}
		}
	}

	/** Relay of the onFailure callback for this request's task. */
	static final class GroupSyncFailureListener implements FailureListener {
		final SearchStrangers owner;

		GroupSyncFailureListener(SearchStrangers owner) {
			this.owner = owner;
		}

		@Override
		public final void onFailure(int id, int code) {
			// Same rule as onComplete: nonzero code means -2, code 0 is ignored.
			if (id == this.owner.requestId && code != 0) {
				SearchStrangers.onRequestError(this.owner, this.owner.buildPageList());
			}
		}
	}
}
