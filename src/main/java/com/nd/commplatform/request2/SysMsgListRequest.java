/*
 * Fetches one page of system messages with a packet of type 421 that carries PageNo and PageSize,
 * and returns them to a callback listener as an NdPageList. requestSysMsgList keeps the
 * pagination, wires a DownloadHandler to this object, posts, and stores the response holder in
 * pendingRequests under the returned id. handleResponse later takes that holder, detaches the
 * handler, and on code 0 turns each MsgList entry into an NdSysMsgInfo. Every other outcome still
 * gives the listener an empty page list with the same pagination, while handleError forwards
 * whatever result object its caller supplies, with code -2.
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
import com.nd.commplatform.entry.NdBaseAppInfo;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSysMsgInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SysMsgListRequest extends BaseRequest {
    private final short                requestType                      = 421;

    HashMap                            pendingRequests                  = new HashMap();
    DownloadHandler                    callbacks;
    PacketReader                       response;
    int                                requestId;
    /**
     * Set by requestSysMsgList and copied into every page list this request reports, so each
     * result carries the page it was requested for.
     */
    private NdPagination               pagination;

    public SysMsgListRequest() {
        super();
    }

    /**
     * Builds an NdPageList that holds only the stored pagination; the success path adds items and
     * a total, and error paths send it as it is.
     */
    final NdPageList createPageList() {
        NdPageList pageList = new NdPageList();
        pageList.setPagination(pagination);
        return pageList;
    }

    /** Parses the finished response with the given id and reports it to the listener. */
    static void handleResponse(SysMsgListRequest request, int id) {
        // Looked up by the callback's id, whereas the detach and removal below use requestId from
        // the most recent post.
        HttpResponse2 resp = (HttpResponse2) request.pendingRequests.get(id);
        // Failures while detaching or removing are printed, and parsing continues.
        try {
            DownloadManager.getInstance();
            DownloadManager.detachHandler(request.requestId, request.callbacks);
            request.pendingRequests.remove(Integer.valueOf(request.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or empty data, and data failing isValid, both report -3 with an empty page list.
        if (resp.getData() != null && resp.getData().length != 0) {
            request.response = new PacketReader(resp.getData());
            if (!request.response.isValid()) {
                Logger.error(request.tag, "Invalid data!", request.context);
                request.notifyListener(-3, request.createPageList());
            } else {
                int resultCode = request.response.getSequence();
                // Code 0 builds the page, code 2 also clears the login state, and any other code
                // is logged and passed through.
                switch (resultCode) {
                    case 0:
                        {
                            Logger.debug(request.tag, "success request data!", request.context);
                            List list = new ArrayList<>();
                            // A missing or empty MsgList leaves the item list empty, but
                            // TotalCount is still read.
                            JSONArray array = request.response.getJsonArray("MsgList");
                            if (array != null && array.length() > 0) {
                                int length = array.length();
                                for (int index = 0; index < length; index++) {
                                    // Each entry is parsed on its own: a JSONException, such as
                                    // one from getString or getInt on a missing key, drops only
                                    // that entry and the loop goes on.
                                    try {
                                        JSONObject jsonObject = array.getJSONObject(index);
                                        NdSysMsgInfo info = new NdSysMsgInfo();
                                        info.setMsgId(jsonObject.getString("MsgId"));
                                        NdBaseAppInfo appInfo = new NdBaseAppInfo();
                                        appInfo.setAppName(jsonObject.getString("Sender"));
                                        // The entry's AppId fills the app type, and its CheckSum
                                        // fills the app icon field.
                                        appInfo.setAppType(jsonObject.getInt("AppId"));
                                        appInfo.setAppIcon(jsonObject.getString("CheckSum"));
                                        info.setAppInfo(appInfo);
                                        NdMsgContent content = new NdMsgContent();
                                        content.setText(jsonObject.getString("Content"));
                                        info.setContent(content);
                                        info.setTime(jsonObject.getString("SendTime"));
                                        String state = jsonObject.getString("State");
                                        // A blank State counts as "0".
                                        if (state == null || state.trim().equals("".trim())) {
                                            state = "0";
                                        }
                                        // Any nonzero State marks the message as read, so "1"
                                        // gives true and "0" gives false. A non-numeric State
                                        // throws NumberFormatException, which the JSONException
                                        // catch does not stop.
                                        info.setRead(Integer.parseInt(state) != 0);
                                        list.add(info);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // TotalCount defaults to 0 when null or blank. It comes from the
                            // packet, not from the count of parsed entries, so with TotalCount
                            // "20" and a page of 10 the list holds 10 items and the total is 20.
                            String totalCount = request.response.getString("TotalCount");
                            String total = totalCount == null || totalCount.trim().equals("".trim()) ? "0" : totalCount;
                            NdPageList pageList = request.createPageList();
                            pageList.setTotalCount(Integer.parseInt(total));
                            pageList.setItems(list);
                            request.notifyListener(resultCode, pageList);
                            break;
                        }
                    case 2:
                        Logger.error(request.tag, "this error code is " + resultCode, request.context);
                        // code 2 resets the login state
                        AppConfig.loggedIn = false;
                        AppConfig.sessionId = null;
                        // Even the session-reset path passes an empty page list rather than null.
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
     * Unlike every other outcome, the caller chooses the result object that is sent with -2.
     */
    static void handleError(SysMsgListRequest request, Object result) {
        request.notifyListener(-2, result);
    }

    /**
     * 请求系统消息列表
     * 
     * @param pag
     * @param context
     * @param listener
     */
    public final int requestSysMsgList(NdPagination pag, Context context,
            NdCallbackListener listener) {
        // pag must be non-null, because its page and page size are read below.
        this.pagination = pag;
        this.context = context;
        this.listener = listener;
        // A new handler is made on each call, and its three listeners each receive this request.
        callbacks = new DownloadHandler();
        callbacks.setCompleteListener(new IdListenerH(this));
        callbacks.setErrorListener(new PairListenerH(this));
        callbacks.setFailureListener(new FlagListenerH(this));
        Logger.debug(tag, "begin request data!", context);
        HttpResponse2 resp = new HttpResponse2();
        DownloadManager dm = DownloadManager.getInstance();
        String url = ServerConfig.serverUrl;
        PacketWriter pw = new PacketWriter((byte) 0, requestType,
                this.context);
        Logger.debug("TAG", "Set request parameters!", this.context);
        RequestParams params = new RequestParams();
        // Page number and page size are sent as decimal strings under PageNo and PageSize.
        params.put("PageNo",
                String.valueOf(pagination.getPage()));
        params.put("PageSize",
                String.valueOf(pagination.getPageSize()));
        // The returned id is both stored in requestId and used as the pendingRequests key; a later
        // call overwrites pagination, callbacks and requestId.
        requestId = DownloadManager.post(url, pw.buildPacket(params), resp,
                callbacks, this.context);
        pendingRequests.put(requestId, resp);

        return requestId;
    }

}
