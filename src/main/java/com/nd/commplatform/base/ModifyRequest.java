/*
 * Sends a pay password to ServerConfig.payUrl as a type-2, code-101 packet and reports the
 * server's answer. modify stores the password, context and listener, attaches three listener
 * objects to a fresh DownloadHandler, posts the packet and files the empty HttpResponse2 under the
 * job id. handleResponse later takes that id, detaches the handler, decodes the packet and on
 * success copies the NeedCheckPayPassword text into AppConfig. The listener never receives data
 * from this class, only the code.
 */
package com.nd.commplatform.base;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.HashMap;

public class ModifyRequest extends BaseRequest {

    private String payPassword;
    int requestId;
    DownloadHandler handler;
    PacketReader response;
    /**
     * Maps job id to HttpResponse2; modify puts with an explicitly boxed Integer, matching the
     * boxing done by get and remove.
     */
    HashMap pendingRequests;

    public ModifyRequest() {
        pendingRequests = new HashMap();
    }

    // Reads the finished response and reports its result code.
    static void handleResponse(ModifyRequest request, int requestId) {
        HttpResponse2 httpResponse = (HttpResponse2) request.pendingRequests
                .get(requestId);
        // Detaching sits in a try block, so a failure is only printed and the response is still
        // read.
        try {
            DownloadManager.getInstance().detachHandler(request.requestId,
                    request.handler);
            request.pendingRequests.remove(Integer.valueOf(request.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty body reports the fixed code -3, as does a packet failing isValid.
        if (httpResponse.getData() != null
                && httpResponse.getData().length != 0) {
            request.response = new PacketReader(httpResponse.getData());
            if (!request.response.isValid()) {
                Logger.error(request.tag, "Invalid data!", request.context);
                request.notifyListener(-3, null);
            } else {
                int resultCode = request.response.getSequence();
                switch (resultCode) {
                case 0:
                    Logger.debug(request.tag, "success request data!",
                            request.context);
                    // Stored as the raw response string without parsing.
                    AppConfig.needCheckPayPassword = request.response
                            .getString("NeedCheckPayPassword");
                    break;
                // Result 2 clears the global login flag and session id before the listener is
                // told, so code run from the callback sees the logged-out state.
                case 2:
                    Logger.error(request.tag, "this error code is "
                            + resultCode, request.context);
                    AppConfig.loggedIn = false;
                    AppConfig.sessionId = null;
                    break;
                default:
                    Logger.error(request.tag, "this error code is "
                            + resultCode, request.context);
                    break;
                }
                // One notification follows the switch for every valid packet, with the raw
                // sequence value mapped by notifyListener and null data.
                request.notifyListener(resultCode, null);
            }
        } else {
            request.notifyListener(-3, null);
        }
    }

    public final int modify(String payPassword, Context context,
            NdCallbackListener listener) {
        this.payPassword = payPassword;
        this.context = context;
        this.listener = listener;
        handler = new DownloadHandler();
        handler.setErrorListener(new ErrorListenerForModifyRequest(this));
        handler.setCompleteListener(new CodeListenerForModifyRequest(this));
        handler.setProgressListener(new StatusListenerForModifyRequest(this));
        Logger.debug(tag, "begin request data!", context);
        HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager downloadManager = DownloadManager.getInstance();
        String url = ServerConfig.payUrl;
        PacketWriter packetWriter = new PacketWriter((byte) 2, (short) 101,
                this.context);
        Logger.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("PayPassword", this.payPassword);
        requestId = downloadManager.post(url,
                packetWriter.buildPacket(requestParams), httpResponse, handler,
                this.context);
        pendingRequests.put(Integer.valueOf(requestId), httpResponse);

        return requestId;
    }
}
