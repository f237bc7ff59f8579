/*
 * Fetches the account's pay state from the pay server URL and copies the reply into global
 * AppConfig fields, then reports the balance. load wires a DownloadHandler with three listener
 * objects and posts an empty packet built with 0 and 103. It then stores the HttpResponse2 under
 * the returned id in pendingRequests. The static handleResponse later looks that response up,
 * detaches the handler, decodes the packet and notifies through notifyListener. One instance
 * tracks one current requestId, so a second load replaces it.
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

public class AccountSnapshotLoader extends BaseRequest {

    /**
     * Maps each posted request id, boxed as Integer, to the HttpResponse2 the download manager
     * fills for it.
     */
    HashMap pendingRequests;
    /**
     * Id of the latest post; handleResponse detaches and removes by this value, not by its own
     * argument.
     */
    int requestId;
    DownloadHandler handler;
    PacketReader response;

    public AccountSnapshotLoader() {
        pendingRequests = new HashMap();
    }

    // Reads the finished response, stores the account state and reports the balance.
    static void handleResponse(AccountSnapshotLoader loader, int requestId) {
        HttpResponse2 httpResponse = (HttpResponse2) loader.pendingRequests
                .get(requestId);
        try {
            // Failures while detaching or removing are only printed, so decoding still goes ahead.
            DownloadManager.getInstance().detachHandler(loader.requestId,
                    loader.handler);
            loader.pendingRequests.remove(Integer.valueOf(loader.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or zero-length body is reported as -3 with no data.
        if (httpResponse.getData() != null
                && httpResponse.getData().length != 0) {
            loader.response = new PacketReader(httpResponse.getData());
            if (!loader.response.isValid()) {
                Logger.error(loader.tag, "Invalid data!", loader.context);
                loader.notifyListener(-3, null);
            } else {
                // The result code is the packet's sequence value, not a field of the body.
                int resultCode = loader.response.getSequence();
                switch (resultCode) {
                case 0: {
                    Logger.debug(loader.tag, "success request data!",
                            loader.context);
                    AppConfig.needCheckPayPassword = loader.response
                            .getString("NeedCheckPayPassword");
                    String hasPassword = loader.response.getString("HasPassword");
                    // An absent HasPassword counts as true; otherwise only "1" after trimming
                    // does, so " 1 " gives true and "0" gives false.
                    AppConfig.hasPayPassword = hasPassword == null ? true
                            : hasPassword.trim().equals("1");
                    String balance = loader.response.getString("Balance");
                    AppConfig.balance = balance;
                    // On success the listener is called only for a non-empty balance, so a missing
                    // or empty Balance ends with no callback; "12.5" is reported as 12.5.
                    if (balance != null && balance.length() > 0) {
                        loader.notifyListener(resultCode,
                                Double.valueOf(Double.parseDouble(balance)));
                    }
                    break;
                }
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

    public final int load(Context context, NdCallbackListener listener) {
        this.context = context;
        this.listener = listener;
        handler = new DownloadHandler();
        handler.setErrorListener(new ErrorListenerForSubmitRequest(this));
        handler.setCompleteListener(new CodeListenerForSubmitRequest(this));
        handler.setProgressListener(new StatusListenerForSubmitRequest(this));
        Logger.debug(tag, "begin request data!", this.context);
        HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager downloadManager = DownloadManager.getInstance();
        String url = ServerConfig.payUrl;
        PacketWriter packetWriter = new PacketWriter((byte) 0, (short) 103,
                this.context);
        requestId = downloadManager.post(url, packetWriter.buildEmptyPacket(),
                httpResponse, handler, this.context);
        // The response can only be stored once post has returned its id, which is the key
        // handleResponse looks up.
        pendingRequests.put(Integer.valueOf(requestId), httpResponse);

        return requestId;
    }
}
