/*
 * Fetches an icon by id from the server and hands it to a callback as an NdIcon. request stores
 * its arguments, attaches three listener objects to a new DownloadHandler, builds a type-52 packet
 * and posts it, keeping the HttpResponse2 in pendingRequests under the returned id. When the
 * download layer reports back, CodeListenerForIconRequest calls processResponse, which detaches
 * the handler, parses the reply and notifies the listener, while the failure and completion
 * listeners report -2. requestId, client and response are per instance, so only the most recent
 * call's id is honoured.
 */
package com.nd.commplatform.base;

import android.content.Context;

import android.util.Base64;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.support.RequestParams;
import com.nd.commplatform.support.SessionHelper;

import java.util.HashMap;

public class IconRequest extends BaseRequest {
    /**
     * Maps a request id to the HttpResponse2 that the post fills in; request puts entries and
     * processResponse removes them.
     */
    HashMap pendingRequests = new HashMap();
    private final short requestType = 52;
    String iconId;
    private int iconType;
    int photoType;
    private String checkSum;
    /**
     * Id of the latest post; every listener object compares incoming ids against it before acting.
     */
    int requestId;
    PacketReader response;
    DownloadHandler client;

    /**
     * Unhooks the client and drops the pending entry before parsing, so later callbacks no longer
     * reach this request. An empty body, or a packet failing isValid, is reported as -3 with no
     * object; otherwise the packet's sequence value becomes the code passed on with the icon.
     */
    static void processResponse(IconRequest request, int id) {
        HttpResponse2 responseObject = (HttpResponse2) request.pendingRequests.get(id);
        try {
            DownloadManager.getInstance();
            DownloadManager.detachHandler(request.requestId, request.client);
            request.pendingRequests.remove(Integer.valueOf(request.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseObject.getData() == null || responseObject.getData().length == 0) {
            request.notifyListener(-3, null);
            return;
        }
        request.response = new PacketReader(responseObject.getData());
        if (request.response.isValid()) {
            int responseCode = request.response.getSequence();
            switch (responseCode) {
                case 0:
                    Logger.debug(request.tag, "success request data!", request.context);
                    break;
                case 2:
                    Logger.error(request.tag, "this error code is " + responseCode, request.context);
                    // Code 2 also marks the app as logged out and clears the session id, yet the
                    // icon is still delivered below with that code.
                    AppConfig.loggedIn = false;
                    AppConfig.sessionId = null;
                    break;
                default:
                    Logger.error(request.tag, "this error code is " + responseCode, request.context);
                    break;
            }
            // An icon carrying type and url is built for every valid reply, even on a non-zero
            // code, so the callback then gets it without a bitmap.
            NdIcon icon = new NdIcon();
            icon.setType(request.photoType);
            icon.setCached(false);
            icon.setUrl(request.iconId);
            if (responseCode == 0) {
                String iconData = request.response.getString("IconData");
                String checkSum = request.response.getString("CheckSum");
                // An all-f checksum means the server has no icon data
                if (!(checkSum == null || checkSum.equals("ffffffffffffffffffffffffffffffff"))) {
                    icon.setLocalPath(checkSum);
                    // The bitmap is set only when IconData is non-blank; otherwise only the
                    // checksum is kept, as the local path.
                    if (!(iconData == null || iconData.trim().equals("".trim()))) {
                        icon.setBitmap(SessionHelper.toBitmap(Base64.decode(iconData, Base64.DEFAULT)));
                    }
                }
            }
            request.notifyListener(responseCode, icon);
            return;
        }
        Logger.error(request.tag, "Invalid data!", request.context);
        request.notifyListener(-3, null);
    }

    public final int request(int iconType, String iconId, int photoType, Context context2, NdCallbackListener callback) {
        this.iconId = iconId;
        this.iconType = iconType;
        // checkSum is reset to null on every call, so the CheckSum parameter below is always null.
        this.checkSum = null;
        this.photoType = photoType;
        this.context = context2;
        this.listener = callback;
        // A fresh handler per call gives each post its own listeners, all bound to this instance.
        this.client = new DownloadHandler();
        this.client.setErrorListener(new CodeListenerForIconRequest(this));
        this.client.setCompleteListener(new StatusListenerForIconRequest(this));
        this.client.setFailureListener(new ErrorListenerForIconRequest(this));
        Logger.debug(this.tag, "begin request data!", context2);
        HttpResponse2 responseObject = new HttpResponse2();
        DownloadManager.getInstance();
        String url = ServerConfig.url;
        PacketWriter requestFactory = new PacketWriter((byte) 0, (short) 52, this.context);
        Logger.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("Id", this.iconId);
        requestParams.put("IconType", String.valueOf(this.iconType));
        requestParams.put("PhotoType", String.valueOf(this.photoType));
        requestParams.put("CheckSum", this.checkSum);
        byte[] packetData = requestFactory.buildPacket(requestParams);
        // requestId is assigned before the map entry is stored under it; the listeners filter on
        // this value.
        this.requestId = DownloadManager.post(url, packetData, responseObject, this.client, this.context);
        this.pendingRequests.put(this.requestId, responseObject);
        return this.requestId;
    }
}
