/*
 * Fetches one page of strangers for an app id with command 332 and delivers an NdPageList of
 * NdStrangerUserInfo to the listener. requestStrangerList stores the app id and pagination, wires
 * a new DownloadHandler to three relays and posts AppId, PageNo and PageSize. It keeps the
 * HttpResponse2 in pendingRequests under the returned id. The error relay runs handleResponse,
 * which parses the semicolon-separated UserList string and TotalCount. The complete and failure
 * relays report -2 on a nonzero code for the current id, and every outcome delivers a page list
 * carrying the stored pagination.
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

public class StrangerListRequest extends BaseRequest {
	/**
	 * Command number handed to PacketWriter, set to 332 in the constructor.
	 */
	private final short command;
	/**
	 * Task id (as Integer) to its HttpResponse2; added by requestStrangerList, removed by
	 * handleResponse.
	 */
	HashMap pendingRequests;
	private String appId;
	/**
	 * Echoed into every page list that buildPageList makes, whatever the outcome.
	 */
	private NdPagination pagination;
	DownloadHandler callbackHandler;
	PacketReader response;
	/**
	 * Id of the latest post; relays drop callbacks for any other id, so a second call on this
	 * instance orphans the first.
	 */
	int requestId;

	public StrangerListRequest()
	{
		this.pendingRequests = new HashMap();
		this.command = 332;
	}

	/**
	 * Builds a fresh NdPageList holding only the stored pagination; only the code-0 path adds
	 * items and a total count.
	 */
	final NdPageList buildPageList() {
		NdPageList localNdPageList = new NdPageList();
		localNdPageList.setPagination(this.pagination);
		return localNdPageList;
	}

	// Parses the finished response and hands the stranger page to the listener.
	static void handleResponse(StrangerListRequest request, int id) {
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
					// Created even when UserList is missing, so code 0 always delivers an item
					// list, possibly empty.
					List localList = new ArrayList();
					String str1 = request.response.getString("UserList");
					if (str1 != null) {
						// Entries are separated by ';', their fields by ','.
						String[] arrayOfString1 = str1.split(";");
						if ((arrayOfString1 != null) && (arrayOfString1.length > 0)) {
							for (String str2 : arrayOfString1) {
								String[] arrayOfString2 = str2.split(",");
								// Entries need at least seven fields, in the order uin, nickname,
								// sex, remark, avatar, age, checksum, with an optional eighth
								// field for level; shorter entries are skipped.
								// "u9,Ann,2,hi,img,,cs,3" splits into eight fields, giving Female,
								// age 0 and level 3.
								if (arrayOfString2.length >= 7) {
									NdStrangerUserInfo localNdStrangerUserInfo = new NdStrangerUserInfo();
									NdBaseUserInfo localNdBaseUserInfo = new NdBaseUserInfo();
									localNdBaseUserInfo.setUin(arrayOfString2[0]);
									localNdBaseUserInfo.setNickName(arrayOfString2[1]);
									localNdBaseUserInfo.setCheckSum(arrayOfString2[6]);
									localNdStrangerUserInfo.setBaseInfo(localNdBaseUserInfo);

									String str3 = arrayOfString2[2];
									// Only "1" and "2" map to a sex; any other value, such as "0"
									// or "", stays NdSex.NULL.
									NdSex localNdSex = NdSex.NULL;
									if (str3 != null) {
										if (str3.equals("1")) {
											localNdSex = NdSex.Male;
										} else if (str3.equals("2")) {
											localNdSex = NdSex.Female;
										}
									}
									localNdStrangerUserInfo.setSex(localNdSex);
									localNdStrangerUserInfo.setRemark(arrayOfString2[3]);
									localNdStrangerUserInfo.setAvatarUrl(arrayOfString2[4]);

									// A blank age becomes 0; any other value must be a decimal int
									// for parseInt.
									String str4 = arrayOfString2[5];
									if ((str4 == null) || (str4.trim().equals("".trim()))) {
										str4 = "0";
									}
									localNdStrangerUserInfo.setAge(Integer.parseInt(str4));

									// Level is read only when an eighth field exists; split drops
									// trailing empty strings, so an entry ending "cs," still has
									// seven fields and leaves level unset. A blank eighth field
									// becomes 0.
									if (arrayOfString2.length > 7) {
										String str5 = arrayOfString2[7];
										if ((str5 == null) || (str5.trim().length() == 0)) {
											str5 = "0";
										}
										localNdStrangerUserInfo.setLevel(Integer.parseInt(str5));
									}
									localList.add(localNdStrangerUserInfo);
								}
							}
						}
					}
					// A missing or blank TotalCount counts as 0; any other value must be a decimal
					// int.
					String str6 = request.response.getString("TotalCount");
					String str7 = ((str6 == null) || (str6.trim().equals("".trim()))) ? "0" : str6;
					NdPageList localNdPageList = request.buildPageList();
					localNdPageList.setItems(localList);
					localNdPageList.setTotalCount(Integer.parseInt(str7));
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
	static void handleFailure(StrangerListRequest request, Object result) {
		request.notifyListener(-2, result);
	}

	  /**
	   * Returns the task id from DownloadManager.post. paramNdPagination must be non-null, because
	   * getPage and getPageSize are read before posting.
	   */
	  public final int requestStrangerList(String paramString, NdPagination paramNdPagination, Context paramContext, NdCallbackListener paramNdCallbackListener) {
		    this.appId = paramString;
		    this.pagination = paramNdPagination;
		    this.context = paramContext;
		    this.listener = paramNdCallbackListener;

		    this.callbackHandler = new DownloadHandler();
		    this.callbackHandler.setCompleteListener(new FriendSyncSuccessListener(this));
		    this.callbackHandler.setErrorListener(new FriendSyncErrorListener(this));
		    this.callbackHandler.setFailureListener(new FriendSyncFailureListener(this));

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
		    Context localContext = this.context;
		    int i = localDownloadManager.post(str7, arrayOfByte, localHttpResponse2, localDownloadHandler, localContext);

		    this.requestId = i;

		    HashMap localHashMap = this.pendingRequests;
		    Integer localInteger = Integer.valueOf(this.requestId);

		    // Keyed by the same id that the relays compare against.
		    localHashMap.put(localInteger, localHttpResponse2);

		    return this.requestId;
		  }

	/** Relay of the onComplete callback for this request's task. */
	static final class FriendSyncSuccessListener implements CompleteListener {
		final StrangerListRequest owner;

		FriendSyncSuccessListener(StrangerListRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onComplete(int id, int code) {
			// Only a nonzero code for this task reports -2; code 0 is ignored, since decoding runs
			// from onError.
			if (id == this.owner.requestId && code != 0) {
				StrangerListRequest.handleFailure(this.owner, this.owner.buildPageList());
			}
		}
	}

	/** Relay of the onError callback for this request's task. */
	static final class FriendSyncErrorListener implements ErrorListener {
		final StrangerListRequest owner;

		FriendSyncErrorListener(StrangerListRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onError(int id) {
			// onError is the path that decodes the reply through handleResponse.
			if (id == this.owner.requestId) {
				StrangerListRequest.handleResponse(this.owner, id);
			}
		}
	}

	/** Relay of the onFailure callback for this request's task. */
	static final class FriendSyncFailureListener implements FailureListener {
		final StrangerListRequest owner;

		FriendSyncFailureListener(StrangerListRequest owner) {
			this.owner = owner;
		}

		@Override
		public final void onFailure(int id, int code) {
			// A nonzero code for this task reports -2 with a bare page list.
			if (id == this.owner.requestId && code != 0) {
				StrangerListRequest.handleFailure(this.owner, this.owner.buildPageList());
			}
		}
	}
}
