/*
 * Fetches one page of friends for an app id with command 334 and delivers an NdPageList to the
 * listener. requestFriendList stores the pagination and app id, wires a new DownloadHandler to
 * three relays and posts AppId, PageNo and PageSize through DownloadManager. It keeps the
 * HttpResponse2 in pendingRequests under the returned id. The error relay runs handleResponse,
 * which parses the semicolon-separated FriendList string and TotalCount. Every outcome, -2 and -3
 * included, delivers a page list carrying the stored pagination, so the listener never gets a null
 * result.
 */
package com.nd.commplatform.friend4;

import android.content.Context;

import com.nd.b.download.CompleteListener;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.ErrorListener;
import com.nd.b.download.FailureListener;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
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

public class FriendListRequest extends BaseRequest {
	/**
	 * Command number handed to PacketWriter, set to 334 in the constructor.
	 */
	private final short command;
	/**
	 * Sent as the AppId parameter.
	 */
	private String appId;
	/**
	 * Echoed into every page list that buildPageList makes, on success and failure alike.
	 */
	private NdPagination pagination;
	/**
	 * Task id (as Integer) to its HttpResponse2; added by requestFriendList, removed by
	 * handleResponse.
	 */
	HashMap pendingRequests;
	DownloadHandler callbackHandler;
	PacketReader response;
	/**
	 * Id of the latest post; relays drop callbacks for any other id.
	 */
	int requestId;  
	
	public FriendListRequest()
	{
	this.pendingRequests = new HashMap();
	this.command = 334;
	}

	/**
	 * Builds a fresh NdPageList holding only the stored pagination; the success path adds items
	 * and a total count, and every other path sends it as is.
	 */
	final NdPageList buildPageList() {
		NdPageList localNdPageList = new NdPageList();
		localNdPageList.setPagination(this.pagination);
		return localNdPageList;
	}

	// Parses the finished response and hands the friend page to the listener.
	static void handleResponse(FriendListRequest request, int id) {
		// Read before the removal below, which would otherwise discard the data to be decoded.
		HttpResponse2 localHttpResponse2 = (HttpResponse2) request.pendingRequests.get(id);
		try {
			DownloadManager.getInstance().detachHandler(request.requestId, request.callbackHandler);
			request.pendingRequests.remove(Integer.valueOf(request.requestId));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		// An empty or null body, or one failing isValid, yields -3 with a bare page list.
		if ((localHttpResponse2.getData() != null) && (localHttpResponse2.getData().length != 0)) {
			request.response = new PacketReader(localHttpResponse2.getData());
			if (!request.response.isValid()) {
				Logger.error(request.tag, "Invalid data!", request.context);
				request.notifyListener(-3, request.buildPageList());
			} else {
				int code = request.response.getSequence();
				switch (code) {
				case 0: {
					Logger.debug(request.tag, "success request data!", request.context);
					// Created even when FriendList is missing, so code 0 always delivers an item
					// list, possibly empty.
					List localList = new ArrayList();
					String str1 = request.response.getString("FriendList");
					if (str1 != null) {
						// Entries are separated by ';', their fields by ','.
						String[] arrayOfString1 = str1.split(";");
						if ((arrayOfString1 != null) && (arrayOfString1.length > 0)) {
							for (String str2 : arrayOfString1) {
								String[] arrayOfString2 = str2.split(",");
								// Entries with fewer than five fields are skipped silently. Field
								// order is uin, nickname, group name, signature, checksum and an
								// optional relation. "7,Ann,G1,hi,ck" gives five fields, so
								// relation stays unset. String.split drops trailing empty strings,
								// so "7,Ann,G1,hi,ck," also gives five, and an empty entry from
								// ";;" gives one and is skipped.
								if (arrayOfString2.length >= 5) {
									NdFriendUserInfo localNdFriendUserInfo = new NdFriendUserInfo();
									NdBaseUserInfo localNdBaseUserInfo = new NdBaseUserInfo();
									localNdBaseUserInfo.setUin(arrayOfString2[0]);
									localNdBaseUserInfo.setNickName(arrayOfString2[1]);
									localNdBaseUserInfo.setCheckSum(arrayOfString2[4]);
									localNdFriendUserInfo.setUserInfo(localNdBaseUserInfo);
									localNdFriendUserInfo.setGroupName(arrayOfString2[2]);
									localNdFriendUserInfo.setSignature(arrayOfString2[3]);
									// A sixth field is the relation: "7,Ann,G1,hi,ck, " gives a
									// blank sixth field, which becomes 0; any other value must be
									// a decimal int for parseInt.
									if (arrayOfString2.length > 5) {
										String str3 = arrayOfString2[5];
										if ((str3 == null) || (str3.trim().length() == 0)) {
											str3 = "0";
										}
										localNdFriendUserInfo.setRelation(Integer.parseInt(str3));
									}
									localList.add(localNdFriendUserInfo);
								}
							}
						}
					}
					// A missing or blank TotalCount counts as 0; any other value must be a decimal
					// int.
					String str4 = request.response.getString("TotalCount");
					String str5 = ((str4 == null) || (str4.trim().equals("".trim()))) ? "0" : str4;
					NdPageList localNdPageList = request.buildPageList();
					localNdPageList.setItems(localList);
					localNdPageList.setTotalCount(Integer.parseInt(str5));
					request.notifyListener(code, localNdPageList);
					break;
				}
				case 2:
					Logger.error(request.tag, "this error code is " + code, request.context);
					// Reset the login state.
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

	/**
	 * Reports -2 with the page list the relay built, so failures still carry the pagination.
	 */
	static void handleFailure(FriendListRequest request, Object result) {
		request.notifyListener(-2, result);
	}
	
	  /**
	   * Returns the task id from DownloadManager.post. paramNdPagination must be non-null, because
	   * getPage and getPageSize are read before posting.
	   */
	  public final int requestFriendList(NdPagination paramNdPagination, String paramString, Context paramContext, NdCallbackListener paramNdCallbackListener) {
		    this.pagination = paramNdPagination;
		    this.appId = paramString;
		    this.context = paramContext;
		    this.listener = paramNdCallbackListener;

		    this.callbackHandler = new DownloadHandler();
		    this.callbackHandler.setCompleteListener(new RankSyncSuccessListener(this));
		    this.callbackHandler.setErrorListener(new RankSyncErrorListener(this));
		    this.callbackHandler.setFailureListener(new RankSyncFailureListener(this));

		    Logger.debug(this.tag, "begin request data!", paramContext);

		    HttpResponse2 localHttpResponse2 = new HttpResponse2();

		    DownloadManager localDownloadManager = DownloadManager.getInstance();
		    String str1 = ServerConfig.serverUrl;

		    PacketWriter localPacketWriter = new PacketWriter((byte) 0, this.command, this.context);
		    String str2 = "Set request parameters!";

		    Logger.debug("TAG", str2, this.context);
		    RequestParams localRequestParams = new RequestParams();

		    // Parameters go in as AppId, PageNo, PageSize, with the page numbers as decimal
		    // strings.
		    localRequestParams.put("AppId", this.appId);

		    String str3 = "PageNo";
		    String str4 = String.valueOf(this.pagination.getPage());

		    localRequestParams.put(str3, str4);

		    String str5 = "PageSize";
		    String str6 = String.valueOf(this.pagination.getPageSize());

		    localRequestParams.put(str5, str6);

		    byte[] arrayOfByte = localPacketWriter.buildPacket(localRequestParams);

		    String str7 = str1;
		    DownloadHandler localDownloadHandler = this.callbackHandler;
		    int i = localDownloadManager.post(str7, arrayOfByte, localHttpResponse2, localDownloadHandler, this.context);

		    this.requestId = i;

		    HashMap localHashMap = this.pendingRequests;
		    Integer localInteger = Integer.valueOf(this.requestId);

		    // Keyed by the same id that the relays compare against.
		    localHashMap.put(localInteger, localHttpResponse2);

		    return this.requestId;
		  }

	

	/** Relay of the onComplete callback for this request's task. */
	static final class RankSyncSuccessListener implements CompleteListener {
		final FriendListRequest owner;

		RankSyncSuccessListener(FriendListRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onComplete(int id, int code) {
			// Only a nonzero code for this task reports -2; code 0 is ignored, since decoding runs
			// from onError.
			if (id == this.owner.requestId && code != 0) {
				FriendListRequest.handleFailure(this.owner, this.owner.buildPageList());
			}
		}
	}

	/** Relay of the onError callback for this request's task. */
	static final class RankSyncErrorListener implements ErrorListener {
		final FriendListRequest owner;

		RankSyncErrorListener(FriendListRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onError(int id) {
			// onError is the path that decodes the reply through handleResponse.
			if (id == this.owner.requestId) {
				FriendListRequest.handleResponse(this.owner, id);
			}
		}
	}

	/** Relay of the onFailure callback for this request's task. */
	static final class RankSyncFailureListener implements FailureListener {
		final FriendListRequest owner;

		RankSyncFailureListener(FriendListRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onFailure(int id, int code) {
			// A nonzero code for this task reports -2 with a bare page list.
			if (id == this.owner.requestId && code != 0) {
				FriendListRequest.handleFailure(this.owner, this.owner.buildPageList());
			}
		}
	}
}
