/*
 * Fetches one page of user rankings for a leaderboard and delivers an NdRankPageList that can also
 * carry the current user's own rank and a share text. requestUserRanks stores the query, attaches
 * three listener objects to a new DownloadHandler, posts paging and filter parameters, and records
 * the id and response holder. isSelfIncluded decides at request time whether extra device and app
 * fields are sent, and at response time whether ShareText is kept. handleResponse parses the list
 * and TotalCount, and also MyLeaderBoard when AppConfig shows a login. Codes are 0 for success, 2
 * (which also clears the login state), -3 for empty or invalid data, and -2 for network errors.
 */
package com.nd.commplatform.callback;

import com.nd.commplatform.support.CommonUtils;
import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.commplatform.support.SessionHelper;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRankListRequest extends
		BaseRequest {
	private final short requestCode = (short) 0x01f7;

	NdPagination pagination;
	private String leaderboardId;
	private String uin;
	private int subType;
	private int type;

	int requestId;
	PacketReader response;
	DownloadHandler requestQueue;
	HashMap pendingRequests = new HashMap();

	void handleResponse(int id) {
		// myRank stays null unless the logged-in branch below parses MyLeaderBoard.
		NdUserRankInfo myRank = null;
		HttpResponse2 responseData = (HttpResponse2) pendingRequests
				.get(id);
		// Detach and removal use requestId while the lookup used id. Failures here are only
		// printed.
		try {
			DownloadManager.getInstance();
			DownloadManager.detachHandler(requestId, requestQueue);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or zero-length body reports -3.
		if (responseData.getData() != null
				&& responseData.getData().length != 0) {
			response = new PacketReader(responseData.getData());
			if (!response.isValid()) {
				Logger.error(tag, "Invalid data!",
						context);
				notifyListener(-3, null);
			} else {
				int statusCode = response.getSequence();
				switch (statusCode) {
				case 0: {
					Logger.debug(tag, "success request data!", context);

					JSONArray array = response.getJsonArray("UserLeaderBoardList");
					List rankList;
					// An empty or missing array leaves rankList null here, not an empty list, and
					// that null is what setItems receives.
					if (null != array && array.length() > 0) {
						rankList = new ArrayList();
						int length = array.length();
						for (int i = 0; i < length; i++) {
							// An entry missing Uin, NickName, Score, UserRank or UpdateTime throws
							// before the add and is skipped.
							try {
								JSONObject json = array.getJSONObject(i);
								NdUserRankInfo rank = new NdUserRankInfo();
								rank.setId(json.getString("Uin"));
								rank.setName(json.getString("NickName"));
								if (json.has("CheckSum")) {
									rank.setAvatarUrl(json.getString("CheckSum"));
								}
								rank.setScore(json.getString("Score"));
								rank.setLevel(json.getString("UserRank"));
								rank.setRegion(json.getString("UpdateTime"));
								if (json.has("DisplayText")) {
									rank.setRemark(json.getString("DisplayText"));
								}
								rankList.add(rank);
							}
							catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else {
						rankList = null;
					}
					// A missing or blank TotalCount is treated as "0".
					String totalCount = response.getString("TotalCount");
					if (totalCount == null
							|| totalCount.trim().equals("".trim())) {
						totalCount = "0";
					}
					// AppConfig is read when the reply arrives, so a logout in between skips the
					// user's own rank.
					if (AppConfig.loggedIn) {
						String myRankJson = response.getString("MyLeaderBoard");
						if (myRankJson != null) {
							try {
								// MyLeaderBoard arrives as a string and is parsed into its own
								// JSONObject. Bad JSON is printed and leaves myRank null.
								JSONObject json = new JSONObject(myRankJson);
								// myRank is assigned before the required reads. If Uin, NickName
								// or UserRank is missing, the page still carries a partly filled
								// myRank.
								myRank = new NdUserRankInfo();
								myRank.setId(json.getString("Uin"));
								myRank.setName(json.getString("NickName"));
								// optString gives null for a missing CheckSum and an empty string
								// for a missing Score.
								myRank.setAvatarUrl(json.optString("CheckSum", null));
								myRank.setScore(json.optString("Score", "".trim()));
								myRank.setLevel(json.getString("UserRank"));
								if (json.has("UpdateTime")) {
									myRank.setRegion(json.getString("UpdateTime"));
								}
								if (json.has("DisplayText")) {
									myRank.setRemark(json.getString("DisplayText"));
								}
							}
							catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					NdRankPageList pageList = new NdRankPageList();
					// The pagination is the object passed to requestUserRanks, not values from the
					// server.
					pageList.setPagination(pagination);
					pageList.setTotalCount(Integer.parseInt(totalCount));
					pageList.setItems(rankList);
					pageList.setData(myRank);
					// ShareText becomes the page's cursor only for a self-including first page,
					// and only when it is not blank.
					if (isSelfIncluded()) {
						String shareText = response.getString("ShareText");
						if (shareText != null && !"".equals(shareText.trim())) {
							pageList.setCursor(shareText);
						}
					}
					notifyListener(statusCode, pageList);
					break;
				}
				// Status 2 clears AppConfig.loggedIn and sessionId before notifying.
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

	/**
	 * Returns true only on page 1, and then only when no uin was given and AppConfig shows a
	 * login, or when uin equals AppConfig.currentUin. For example, page 1 with uin null while
	 * logged in gives true, and page 2 always gives false.
	 */
	final boolean isSelfIncluded() {
		boolean ret = false;
		if (1 == pagination.getPage()) {
			if (uin == null && AppConfig.loggedIn) {
				ret = true;
			} else if (null != AppConfig.currentUin
					&& AppConfig.currentUin.equals(uin)) {
				ret = true;
			}
		}
		return ret;
	}

	void notifyNetworkError() {
		notifyListener(-2, null);
	}

	public final int requestUserRanks(NdPagination pagination, String leaderboardId,
			String uin, int subType, int type, Context context,
			NdCallbackListener listener) {
		// pagination must be non-null. It is read below, again in isSelfIncluded, and when the
		// reply is built.
		this.pagination = pagination;
		this.leaderboardId = leaderboardId;
		this.uin = uin;
		this.subType = subType;
		this.type = type;
		this.context = context;
		this.listener = listener;

		// A new handler is built on each call, and each of its three listener objects receives
		// this instance.
		requestQueue = new DownloadHandler();
		requestQueue
				.setErrorListener(new RequestStateRelayA(this));
		requestQueue
				.setCompleteListener(new RequestResultRelayC(this));
		requestQueue.setFailureListener(new RequestResultRelayD(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 responseData = new HttpResponse2();
		DownloadManager.getInstance();
		String urlString = ServerConfig.serverFullUrl;
		PacketWriter writer = new PacketWriter((byte) 0, requestCode, context);
		Logger.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("LeaderBoardId", this.leaderboardId);
		params.put("Uin", this.uin);
		// subType, type and the paging values are sent as decimal strings.
		params.put("SubType", String.valueOf(this.subType));
		params.put("Type", String.valueOf(this.type));
		params.put("PageNo", String.valueOf(this.pagination.getPage()));
		params.put("PageSize", String.valueOf(this.pagination.getPageSize()));
		// A self-including first-page request also sends a platform value, the OS release, the
		// package name and the app version code.
		if (isSelfIncluded()) {
			params.put("Platform", "8");
			params.put("OsVersion", CommonUtils.getOsRelease());
			params.put("AppIdentifier", context.getPackageName());
			params.put("AppVersion",
					String.valueOf(SessionHelper.getAppVersionCode(context)));
		}
		// The id returned by post keys pendingRequests and is returned to the caller.
		requestId = DownloadManager.post(urlString, writer.buildPacket(params),
				responseData, requestQueue, this.context);
		pendingRequests.put(requestId, responseData);
		return requestId;
	}
}
