/*
 * Fetches one page of user-to-user messages with a packet of type 412 that carries PageNo and
 * PageSize, and delivers them to a callback listener as an NdPageList of NdUserMsgInfo items.
 * requestUserMsgList stores the pagination, wires a DownloadHandler to this object, posts, and
 * records the response holder in pendingRequests under the returned id. handleResponse retrieves
 * that holder, detaches the handler, validates the packet and, on code 0, parses MsgList and
 * TotalCount. All other outcomes give the listener an empty page list with the same pagination,
 * code 2 also clears the login state, and handleError forwards a caller-given result with code -2.
 */
package com.nd.commplatform.request2;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdUserMsgInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMsgListRequest extends BaseRequest {
    private final short requestType                                                            = 412;

    /**
     * Parameter keys that requestUserMsgList uses for the page number and the page size.
     */
    final static String CTRLR_UserMsgList_PageList_PageNo                           = "PageNo";
    final static String CTRLR_UserMsgList_PageList_PageSize                          = "PageSize";

    HashMap                         pendingRequests                                                      = new HashMap();

    DownloadHandler                 callbacks;
    PacketReader                    response;

    /**
     * Kept so that every page list reported for this request carries the pagination it was
     * requested with.
     */
    private NdPagination            pagination;

    int                             requestId;

    /**
     * Returns a page list holding only the stored pagination; success adds items and a total, and
     * error paths send it unchanged.
     */
    final NdPageList createPageList() {
        NdPageList pageList = new NdPageList();
        pageList.setPagination(pagination);
        return pageList;
    }

    public UserMsgListRequest() {
        super();
    }

    /** Parses the finished response with the given id and reports it to the listener. */
    static void handleResponse(UserMsgListRequest request, int id) {
        // Found by the callback's id, while the detach and removal below use requestId from the
        // latest post.
        HttpResponse2 resp = (HttpResponse2) request.pendingRequests.get(id);
        // Exceptions from detaching or removing are only printed, so the listener is still
        // notified.
        try {
            DownloadManager.getInstance();
            DownloadManager.detachHandler(request.requestId, request.callbacks);
            request.pendingRequests.remove(Integer.valueOf(request.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or empty data, or a packet that fails isValid, reports -3 with an empty page list.
        if (resp.getData() != null && resp.getData().length != 0) {
            request.response = new PacketReader(resp.getData());
            if (!request.response.isValid()) {
                Logger.error(request.tag, "Invalid data!", request.context);
                request.notifyListener(-3, request.createPageList());
            } else {
                int resultCode = request.response.getSequence();
                switch (resultCode) {
                    case 0:
                        {
                            Logger.debug(request.tag, "success request data!", request.context);
                            List list = new ArrayList<>();
                            // A missing or empty MsgList gives an empty item list, but TotalCount
                            // is still read.
                            JSONArray array = request.response.getJsonArray("MsgList");
                            if (array != null && array.length() > 0) {
                                int length = array.length();
                                for (int index = 0; index < length; index++) {
                                    // Entries are parsed one by one: a JSONException, for example
                                    // from getString on a missing key, drops only that entry.
                                    try {
                                        JSONObject jsonObject = array.getJSONObject(index);
                                        NdUserMsgInfo info = new NdUserMsgInfo();
                                        info.setMsgId(jsonObject.getString("MsgId"));
                                        // The sender is described by an NdBaseUserInfo built from
                                        // Uin, NickName and CheckSum.
                                        NdBaseUserInfo userInfo = new NdBaseUserInfo();
                                        userInfo.setUin(jsonObject.getString("Uin"));
                                        userInfo.setNickName(jsonObject.getString("NickName"));
                                        userInfo.setCheckSum(jsonObject.getString("CheckSum"));
                                        info.setUserInfo(userInfo);
                                        NdMsgContent content = new NdMsgContent();
                                        content.setText(jsonObject.getString("Content"));
                                        info.setContent(content);
                                        info.setTime(jsonObject.getString("SendTime"));
                                        // NewCount becomes the info's type, with a blank value
                                        // counting as 0; "3" sets type 3.
                                        String newCount = jsonObject.getString("NewCount");
                                        if (newCount == null || newCount.trim().equals("".trim())) {
                                            newCount = "0";
                                        }
                                        info.setType(Integer.parseInt(newCount));
                                        String state = jsonObject.getString("State");
                                        if (state == null || state.trim().equals("".trim())) {
                                            state = "0";
                                        }
                                        // Any nonzero State marks the message as read, while "0"
                                        // or blank leaves it unread. A non-numeric NewCount or
                                        // State throws NumberFormatException, which the
                                        // JSONException catch does not cover.
                                        info.setRead(Integer.parseInt(state) != 0);
                                        list.add(info);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The total comes from the packet, not from the parsed entries: with
                            // TotalCount "35" and a page size of 10, the list has at most 10 items
                            // and the total is 35.
                            String totalCount = request.response.getString("TotalCount");
                            String total = totalCount == null || totalCount.trim().equals("".trim()) ? "0" : totalCount;
                            NdPageList pageList = request.createPageList();
                            pageList.setItems(list);
                            pageList.setTotalCount(Integer.parseInt(total));
                            request.notifyListener(resultCode, pageList);
                            break;
                        }
                    case 2:
                        Logger.error(request.tag, "this error code is " + resultCode, request.context);
                        // code 2 resets the login state
                        AppConfig.loggedIn = false;
                        AppConfig.sessionId = null;
                        // Error paths still deliver a page list rather than null.
                        request.notifyListener(resultCode, request.createPageList());
                        break;
                    default:
                        Logger.error(request.tag, "this error code is " + resultCode, request.context);
                        request.notifyListener(resultCode, request.createPageList());
                        break;
                }
            }
        } else {
            request.notifyListener(-3, request.createPageList());
        }
    }

    /**
     * The caller supplies the result object that is sent with code -2.
     */
    static void handleError(UserMsgListRequest request, Object result) {
        request.notifyListener(-2, result);
    }

    /**
     * pagination must be non-null, since its page and page size are read to build the packet; each
     * call overwrites pagination, callbacks and requestId.
     */
    public final int requestUserMsgList(NdPagination pagination, Context context,
            NdCallbackListener listener) {
        this.pagination = pagination;
        this.context = context;
        this.listener = listener;

        // A new handler is made on each call, and its three listeners are each bound to this
        // request.
        callbacks = new DownloadHandler();
        /** 添加监听 */
        callbacks.setCompleteListener(new IdListenerP(this));
        callbacks.setErrorListener(new PairListenerP(this));
        callbacks.setFailureListener(new FlagListenerP(this));

        Logger.debug(tag, "begin request data!", context);

        HttpResponse2 resp = new HttpResponse2();
        DownloadManager dm = DownloadManager.getInstance();
        String url = ServerConfig.serverUrl;
        PacketWriter pw = new PacketWriter((byte) 0, requestType,
                this.context);

        Logger.debug("TAG", "Set request parameters!", this.context);
        RequestParams params = new RequestParams();
        params.put(CTRLR_UserMsgList_PageList_PageNo, String.valueOf(this.pagination.getPage()));
        
        params.put(CTRLR_UserMsgList_PageList_PageSize,
                String.valueOf(this.pagination.getPageSize()));

        // The holder is stored under the id that post returns, and that id is also kept in
        // requestId.
        requestId = dm.post(url, pw.buildPacket(params), resp,
                callbacks, this.context);
        pendingRequests.put(requestId, resp);

        return requestId;
    }

}
