/*
 * Sends a UserName and Password pair to the account server URL as a packet built with 2 and 98,
 * and reports a code to the listener once the reply is handled. load wires a DownloadHandler,
 * posts and stores the HttpResponse2 under the returned id. handleResponse fetches it, detaches
 * the handler and validates the packet. A sequence code of 0 is not reported as such: the listener
 * gets the body's ErrorCode instead. Every report carries null data.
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

public class TwoKeyLoader extends BaseRequest {

    /**
     * Username and password are held only to build the request parameters.
     */
    private String userName;
    private String password;
    int requestId;
    DownloadHandler handler;
    PacketReader response;
    HashMap pendingRequests;

    public TwoKeyLoader() {
        pendingRequests = new HashMap();
    }

    // Reads the finished response; on success the body's ErrorCode is reported.
    static void handleResponse(TwoKeyLoader loader, int requestId) {
        HttpResponse2 httpResponse = (HttpResponse2) loader.pendingRequests
                .get(requestId);
        try {
            // Detach and removal key on the stored requestId; an exception here is printed and
            // decoding continues.
            DownloadManager.getInstance().detachHandler(loader.requestId,
                    loader.handler);
            loader.pendingRequests.remove(Integer.valueOf(loader.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or zero-length body reports -3.
        if (httpResponse.getData() != null
                && httpResponse.getData().length != 0) {
            loader.response = new PacketReader(httpResponse.getData());
            if (!loader.response.isValid()) {
                Logger.error(loader.tag, "Invalid data!", loader.context);
                loader.notifyListener(-3, null);
            } else {
                // The result code is the packet's sequence value.
                int resultCode = loader.response.getSequence();
                switch (resultCode) {
                case 0:
                    Logger.debug(loader.tag, "success request data!",
                            loader.context);
                    // On sequence 0 the reported code is the body's ErrorCode, with 0 as the
                    // fallback passed to optInt, so a reply lacking ErrorCode reports 0.
                    loader.notifyListener(loader.response.parseJson().optInt(
                            "ErrorCode", 0), null);
                    break;
                case 2:
                    Logger.error(loader.tag, "this error code is " + resultCode,
                            loader.context);
                    // Code 2 clears the global login flag and session id before reporting.
                    AppConfig.loggedIn = false;
                    AppConfig.sessionId = null;
                    loader.notifyListener(resultCode, null);
                    break;
                default:
                    Logger.error(loader.tag, "this error code is " + resultCode,
                            loader.context);
                    loader.notifyListener(resultCode, null);
                    break;
                }
            }
        } else {
            loader.notifyListener(-3, null);
        }
    }

    public final int load(String userName, String password, Context context,
            NdCallbackListener listener) {
        this.userName = userName;
        this.password = password;
        this.context = context;
        this.listener = listener;
        handler = new DownloadHandler();
        handler.setErrorListener(new ErrorListenerForVerifyRequest(this));
        handler.setCompleteListener(new CodeListenerForVerifyRequest(this));
        handler.setProgressListener(new StatusListenerForVerifyRequest(this));
        Logger.debug(tag, "begin request data!", this.context);
        HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager downloadManager = DownloadManager.getInstance();
        String url = ServerConfig.accountUrl;
        PacketWriter packetWriter = new PacketWriter((byte) 2, (short) 98,
                this.context);
        Logger.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserName", this.userName);
        requestParams.put("Password", this.password);
        requestId = downloadManager.post(url,
                packetWriter.buildPacket(requestParams), httpResponse, handler,
                this.context);
        // The response is stored under the id returned by post, which is the key handleResponse
        // reads.
        pendingRequests.put(Integer.valueOf(requestId), httpResponse);

        return requestId;
    }
}
