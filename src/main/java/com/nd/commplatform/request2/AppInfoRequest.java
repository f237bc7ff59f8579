/*
 * Sends an app-info request packet of type 406 that carries an AppId, and reports the server's
 * result code to a callback listener. requestAppInfo builds a DownloadHandler with three listeners
 * bound to this object, posts the packet, and files the response holder in pendingRequests under
 * the returned id. When the download layer calls back, handleResponse takes that holder, detaches
 * the handler and parses the packet. It then passes notifyListener only a code, never a payload;
 * handleError reports -2.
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
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;

import java.util.HashMap;

public class AppInfoRequest extends BaseRequest {
	private final short requestType = 406;
	
	/**
	 * Maps each posted request id, boxed as Integer, to the HttpResponse2 the download manager
	 * fills; handleResponse removes the entry.
	 */
	HashMap pendingRequests = new HashMap();
	
	DownloadHandler callbacks;
    PacketReader response;
    
    /**
     * Holds the id from the latest post; handleResponse detaches and removes by this field rather
     * than by its own id argument.
     */
    int requestId;
    
    private int appId;
    

	public AppInfoRequest() {
		super();
	}

    /** Parses the finished response with the given id and reports it to the listener. */
    static void handleResponse(AppInfoRequest request, int id) {
        // The int id is boxed to Integer for the lookup, matching how requestAppInfo stored the
        // key.
        HttpResponse2 resp = (HttpResponse2) request.pendingRequests.get(id);
        // Cleanup failures are printed and ignored, so the response is still parsed and the
        // listener still called.
        try {
            DownloadManager.getInstance();
            DownloadManager.detachHandler(request.requestId, request.callbacks);
            request.pendingRequests.remove(Integer.valueOf(request.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or zero-length data, and a packet that fails isValid, both report -3 with no
        // payload.
        if (resp.getData() != null && resp.getData().length != 0) {
            request.response = new PacketReader(resp.getData());
            if (!request.response.isValid()) {
                Logger.error(request.tag, "Invalid data!", request.context);
                request.notifyListener(-3, null);
            } else {
                // getSequence supplies the server's result code; every branch forwards it
                // unchanged to the listener, with null as the result object.
                int resultCode = request.response.getSequence();
                switch (resultCode) {
                    case 0:
                        Logger.debug(request.tag, "success request data!", request.context);
                        request.notifyListener(resultCode, null);
                        break;
                    case 2:
                        Logger.error(request.tag, "this error code is " + resultCode, request.context);
                        // code 2 resets the login state
                        AppConfig.loggedIn = false;
                        AppConfig.sessionId = null;
                        request.notifyListener(resultCode, null);
                        break;
                    // These two codes take the same logging and notification path as the default
                    // branch.
                    case 406001:
                    case 406002:
                        Logger.error(request.tag, "this error code is " + resultCode, request.context);
                        request.notifyListener(resultCode, null);
                        break;
                    default:
                        Logger.error(request.tag, "this error code is " + resultCode, request.context);
                        request.notifyListener(resultCode, null);
                        break;
                }
            }
        } else {
            request.notifyListener(-3, null);
        }
    }

    static void handleError(AppInfoRequest request) {
        request.notifyListener(-2, null);
    }

	 /**
	  * Stores the inputs on the base-class fields and then posts; the returned id overwrites any
	  * earlier requestId.
	  */
	 public final int requestAppInfo(int appId,Context context, NdCallbackListener listener) {
        this.appId = appId;
        this.context = context;
        this.listener = listener;

        // A fresh handler is created on each call, and each of its three listeners holds a
        // reference to this request.
        callbacks = new DownloadHandler();
        callbacks.setCompleteListener(new IdListenerO(this));
        callbacks.setErrorListener(new PairListenerO(this));
        callbacks.setFailureListener(new FlagListenerO(this));

        Logger.debug(tag, "begin request data!", context);
        HttpResponse2 resp = new HttpResponse2();
        DownloadManager dm = DownloadManager.getInstance();
        String url = ServerConfig.serverUrl;
        PacketWriter pw = new PacketWriter((byte) 0, requestType,
                this.context);

        Logger.debug("TAG", "Set request parameters!", this.context);
        RequestParams params = new RequestParams();
        params.put("AppId", String.valueOf(this.appId));
        // The response holder can only be registered after post returns, since its key is the id
        // post assigns.
        requestId = dm.post(url, pw.buildPacket(params), resp,
                callbacks, this.context);
        pendingRequests.put(requestId, resp);

        return requestId;
	 }
	 
}
