/*
 * Loads one page of pay records from the pay server URL with a packet built with 0 and 105. The
 * packet carries app id, page number and page size. load stores these, wires a DownloadHandler,
 * posts and keeps the HttpResponse2 under the returned id. handleResponse fetches it, detaches the
 * handler, and on success parses TotalCount and the Data rows into NdPayRecord items. Every notify
 * call hands over an NdPageList from createPageList, which reads the pageNo and pageSize saved by
 * load, so even failures echo the requested pagination.
 */
package com.nd.commplatform.base;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordsPageLoader extends BaseRequest {

    /**
     * Held only to be sent as the AppId parameter.
     */
    private int appId;
    private int pageNo;
    private int pageSize;
    int requestId;
    DownloadHandler handler;
    PacketReader response;
    HashMap pendingRequests;

    public RecordsPageLoader() {
        pendingRequests = new HashMap();
    }

    /**
     * Builds a list holding only pagination; with no items or total set, it is what failures
     * report. load(1, 2, 20, ...) gives page 2, size 20.
     */
    final NdPageList createPageList() {
        NdPageList ndPageList = new NdPageList();
        NdPagination ndPagination = new NdPagination();
        ndPagination.setPage(this.pageNo);
        ndPagination.setPageSize(this.pageSize);
        ndPageList.setPagination(ndPagination);
        return ndPageList;
    }

    // Reads the finished response; "Data" holds records separated by ';' with fields separated by ','.
    static void handleResponse(RecordsPageLoader loader, int requestId) {
        HttpResponse2 httpResponse = (HttpResponse2) loader.pendingRequests
                .get(requestId);
        try {
            // Detach and removal use the stored requestId; exceptions are printed and decoding
            // continues.
            DownloadManager.getInstance().detachHandler(loader.requestId,
                    loader.handler);
            loader.pendingRequests.remove(Integer.valueOf(loader.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (httpResponse.getData() != null
                && httpResponse.getData().length != 0) {
            loader.response = new PacketReader(httpResponse.getData());
            if (!loader.response.isValid()) {
                Logger.error(loader.tag, "Invalid data!", loader.context);
                // Invalid packets and empty bodies both report -3 with an empty page list rather
                // than null.
                loader.notifyListener(-3, loader.createPageList());
            } else {
                // The result code is the packet's sequence value.
                int resultCode = loader.response.getSequence();
                switch (resultCode) {
                case 0: {
                    Logger.debug(loader.tag, "success request data!",
                            loader.context);
                    NdPageList pageList = loader.createPageList();
                    String totalCount = loader.response.getString("TotalCount");
                    // A missing TotalCount gives 0; present text is parsed with Integer.valueOf.
                    pageList.setTotalCount(totalCount == null ? 0 : Integer
                            .valueOf(totalCount).intValue());
                    String data = loader.response.getString("Data");
                    ArrayList records = new ArrayList();
                    // Null or blank Data leaves the item list empty.
                    if (data != null && !data.trim().equals("".trim())) {
                        // String.split drops trailing empty strings, so "a;b;" yields two rows.
                        String[] rows = data.split(";");
                        for (String row : rows) {
                            String[] columns = row.split(",");
                            // Each row needs at least six comma-separated fields; a shorter row
                            // makes the indexing below throw.
                            if (columns != null) {
                                NdPayRecord record = new NdPayRecord();
                                // Field order is order id, pay status, pay time, goods name,
                                // count, price, so "A1,S,T,Gem,3,9.5" gives order A1, status S,
                                // time T, goods Gem, count 3, price 9.5.
                                record.setOrderId(columns[0]);
                                record.setGoodsName(columns[3]);
                                record.setPayTime(columns[2]);
                                record.setCount(Integer.parseInt(columns[4]));
                                record.setPrice(Double.parseDouble(columns[5]));
                                record.setPayStatus(columns[1]);
                                records.add(record);
                            }
                        }
                    }
                    pageList.setItems(records);
                    // Success reports code 0 with the filled list.
                    loader.notifyListener(resultCode, pageList);
                    break;
                }
                case 2:
                    Logger.error(loader.tag, "this error code is " + resultCode,
                            loader.context);
                    // Code 2 clears global login state and reports an empty page list.
                    AppConfig.loggedIn = false;
                    AppConfig.sessionId = null;
                    loader.notifyListener(resultCode, loader.createPageList());
                    break;
                default:
                    Logger.error(loader.tag, "this error code is " + resultCode,
                            loader.context);
                    loader.notifyListener(resultCode, loader.createPageList());
                    break;
                }
            }
        } else {
            loader.notifyListener(-3, loader.createPageList());
        }
    }

    public final int load(int appId, int pageNo, int pageSize, Context context,
            NdCallbackListener listener) {
        this.appId = appId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.context = context;
        this.listener = listener;
        handler = new DownloadHandler();
        handler.setErrorListener(new ErrorListenerForSecureRequest(this));
        handler.setCompleteListener(new CodeListenerForSecureRequest(this));
        handler.setProgressListener(new StatusListenerForSecureRequest(this));
        Logger.debug(tag, "begin request data!", this.context);
        HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager downloadManager = DownloadManager.getInstance();
        String url = ServerConfig.payUrl;
        PacketWriter packetWriter = new PacketWriter((byte) 0, (short) 105,
                this.context);
        Logger.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        // All three values are sent as decimal strings.
        requestParams.put("AppId", String.valueOf(this.appId));
        requestParams.put("PageNo", String.valueOf(this.pageNo));
        requestParams.put("PageSize", String.valueOf(this.pageSize));
        requestId = downloadManager.post(url,
                packetWriter.buildPacket(requestParams), httpResponse, handler,
                this.context);
        pendingRequests.put(Integer.valueOf(requestId), httpResponse);
        return requestId;
    }
}
