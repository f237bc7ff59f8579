/*
 * Sends a request with code 18 carrying only a UserName to the account server URL and reports the
 * reply's result code. requestList saves the arguments, wires a DownloadHandler, posts the packet
 * and stores the HttpResponse2 under the returned id. handleResponse fetches it by id, detaches
 * the handler, validates the packet and notifies. No body field is read, so each outcome reaches
 * the listener with null data.
 */
package com.nd.commplatform.base;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.HashMap;

public class ListRequest extends BaseRequest {

    private String userName;
    /**
     * Request code fixed at 18 by the constructor and handed to PacketWriter when building the
     * packet.
     */
    private short requestCode;
    int requestId;
    DownloadHandler handler;
    PacketReader response;
    /**
     * Request id, boxed as Integer, to the HttpResponse2 being filled for it.
     */
    HashMap pendingRequests;
    
    public ListRequest() {
        requestCode = 18;
        pendingRequests = new HashMap();
    }

    // Reads the finished response of the given request and reports its result code.
    static void handleResponse(ListRequest request, int requestId) {
        HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests
                .get(requestId);
        try {
            // Detach and removal key on the stored requestId; any exception here is printed and
            // decoding continues.
            DownloadManager.getInstance().detachHandler(request.requestId,
                    request.handler);
            request.pendingRequests.remove(Integer.valueOf(request.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (httpResponse.getData() != null
                && httpResponse.getData().length != 0) {
            request.response = new PacketReader(httpResponse.getData());
            if (!request.response.isValid()) {
                Logger.error(request.tag, "Invalid data!", request.context);
                request.notifyListener(-3, null);
            } else {
                int resultCode = request.response.getSequence();
                // The switch only picks the log line and, for code 2, clears login state; the
                // notify after it runs for every code.
                switch (resultCode) {
                case 0:
                    Logger.debug(request.tag, "success request data!",
                            request.context);
                    break;
                case 2:
                    Logger.error(request.tag, "this error code is "
                            + resultCode, request.context);
                    // Code 2 drops the global login flag and session id before the code is
                    // reported.
                    AppConfig.loggedIn = false;
                    AppConfig.sessionId = null;
                    break;
                default:
                    Logger.error(request.tag, "this error code is "
                            + resultCode, request.context);
                    break;
                }
                request.notifyListener(resultCode, null);
            }
        } else {
            // A null or empty body reports -3.
            request.notifyListener(-3, null);
        }
    }

    public final int requestList(String userName, Context context,
            NdCallbackListener listener) {
        this.userName = userName;
        this.context = context;
        this.listener = listener;
        handler = new DownloadHandler();
        handler.setErrorListener(new ErrorListenerForListRequest(this));
        handler.setCompleteListener(new CodeListenerForListRequest(this));
        handler.setProgressListener(new StatusListenerForListRequest(this));
        Logger.debug(tag, "begin request data!", context);
        HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager downloadManager = DownloadManager.getInstance();
        String url = ServerConfig.accountUrl;
        PacketWriter packetWriter = new PacketWriter((byte) 0, requestCode,
                this.context);
        // Logs under the literal tag "TAG" rather than this request's tag.
        Logger.debug("TAG", "Set request parameters!", this.context);
        HashMap params = new HashMap();
        // UserName is the only parameter sent.
        params.put("UserName", this.userName);
        requestId = downloadManager.post(url,
                packetWriter.buildPacket(params), httpResponse, handler,
                this.context);
        pendingRequests.put(Integer.valueOf(requestId), httpResponse);

        return requestId;
    }
}
