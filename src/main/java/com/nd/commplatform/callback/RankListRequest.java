/*
 * Requests an app's leaderboard list and hands it to the inherited listener as a single-page
 * NdPageList. requestRankList stores the app id, context and listener, attaches three listener
 * objects to a new DownloadHandler, posts a packet carrying AppId, and saves the id and response
 * holder. handleResponse turns each LeaderBoardList entry into an NdRankInfo and builds the
 * pagination from TotalCount. Listener codes are 0 for success, -3 for empty or invalid data, -2
 * from notifyNetworkError, and other server statuses as received. Status 2 also clears the
 * AppConfig login state.
 */
package com.nd.commplatform.callback;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankInfo;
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

public class RankListRequest extends
		BaseRequest {
	private final short requestCode = (short) 0x01f6;

	private int appId;

	int requestId;
	PacketReader response;
	DownloadHandler requestQueue;
	/**
	 * Holder map keyed by request id. Entries are added at post time and removed in
	 * handleResponse.
	 */
	HashMap pendingRequests = new HashMap();

	void handleResponse(int id) {
		// The lookup uses the callback id, while detach and removal use requestId. Detach errors
		// are only printed and handling continues.
		HttpResponse2 responseData = (HttpResponse2) pendingRequests
				.get(id);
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

					List rankList = new ArrayList();
					JSONArray array = response.getJsonArray("LeaderBoardList");
					if (null != array && array.length() > 0) {
						int length = array.length();
						for (int i = 0; i < length; i++) {
							// The NdRankInfo is created before the try and added after it. So an
							// entry whose LeaderBoardId or LeaderBoardName read fails is still
							// listed, with only the fields set before the exception.
							NdRankInfo rank = new NdRankInfo();
							try {
								JSONObject json = array.getJSONObject(i);
								rank.setName(json.getString("LeaderBoardId"));
								rank.setScore(json.getString("LeaderBoardName"));
								// Description and CheckSum are optional and stay unset when
								// absent.
								if (json.has("Description")) {
									rank.setExtra(json.getString("Description"));
								}
								if (json.has("CheckSum")) {
									rank.setTime(json.getString("CheckSum"));
								}
							}
							catch (JSONException e) {
								e.printStackTrace();
							}
							rankList.add(rank);
						}
					}
					// A missing or blank TotalCount becomes "0" before parsing.
					String totalCount = response.getString("TotalCount");
					if (totalCount == null
							|| totalCount.trim().equals("".trim())) {
						totalCount = "0";
					}
					NdPageList pageList = new NdPageList();
					// every leaderboard is returned on a single page
					NdPagination pagination = new NdPagination();
					// The page size is the total, so everything fits on page 1. For example,
					// TotalCount "12" gives page 1, page size 12 and total 12, and a count of 0
					// gives page size 0.
					pagination.setPage(1);
					pagination.setPageSize(Integer.parseInt(totalCount));
					pageList.setPagination(pagination);
					pageList.setTotalCount(Integer.parseInt(totalCount));
					pageList.setItems(rankList);
					notifyListener(statusCode, pageList);
					break;
				}
				// Status 2 clears AppConfig.loggedIn and sessionId so other code sees the session
				// as ended.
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
	 * Reports -2 with no result object.
	 */
	void notifyNetworkError() {
		notifyListener(-2, null);
	}

	public final int requestRankList(int appId, Context context,
			NdCallbackListener listener) {
		this.appId = appId;
		this.context = context;
		this.listener = listener;

		// A new handler is built on each call, and each of its three listener objects receives
		// this instance.
		requestQueue = new DownloadHandler();
		requestQueue
				.setErrorListener(new RequestStateRelayC(this));
		requestQueue
				.setCompleteListener(new RequestResultRelayG(this));
		requestQueue.setFailureListener(new RequestResultRelayH(this));
		Logger.debug(tag, "begin request data!", context);
		HttpResponse2 responseData = new HttpResponse2();
		DownloadManager.getInstance();
		String urlString = ServerConfig.serverFullUrl;
		PacketWriter writer = new PacketWriter((byte) 0, requestCode, context);
		Logger.debug("TAG", "Set request parameters!", context);
		// Only AppId is sent; this request carries no paging parameters.
		RequestParams params = new RequestParams();
		params.put("AppId", String.valueOf(this.appId));
		// The id returned by post keys the holder and is returned to the caller.
		requestId = DownloadManager.post(urlString, writer.buildPacket(params),
				responseData, requestQueue, this.context);
		pendingRequests.put(requestId, responseData);
		return requestId;
	}
}
