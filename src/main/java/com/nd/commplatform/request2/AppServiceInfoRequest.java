/*
 * Requests the app's service-provider details with an empty packet of type 461 and hands them to a
 * callback listener. requestAppServiceInfo wires a new DownloadHandler to this object, posts, and
 * records the response holder under the returned id in pendingRequests. handleResponse later
 * retrieves that holder, detaches the handler and validates the packet. On code 0 it builds an
 * NdAppServProInfo from two string fields; error paths pass null, and handleError reports -2.
 */
package com.nd.commplatform.request2;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.entry.NdAppServProInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;

import java.util.HashMap;

public class AppServiceInfoRequest extends BaseRequest {
	private final short requestType = 461;
	
	HashMap pendingRequests = new HashMap();

	DownloadHandler callbacks;
    PacketReader response;
    
    /**
     * Id of the most recent post; handleResponse also uses it as the key to detach and remove,
     * whatever id it was given.
     */
    int requestId;
    
    public AppServiceInfoRequest() {
		super();
	}

    /** Parses the finished response with the given id and reports it to the listener. */
    static void handleResponse(AppServiceInfoRequest request, int id) {
        HttpResponse2 resp = (HttpResponse2) request.pendingRequests.get(id);
        // Errors while detaching or removing are only printed, so parsing still goes ahead.
        try {
            DownloadManager.getInstance();
            DownloadManager.detachHandler(request.requestId, request.callbacks);
            request.pendingRequests.remove(Integer.valueOf(request.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Missing or empty data, and data that fails isValid, both yield -3 with a null result.
        if (resp.getData() != null && resp.getData().length != 0) {
            request.response = new PacketReader(resp.getData());
            if (!request.response.isValid()) {
                Logger.error(request.tag, "Invalid data!", request.context);
                request.notifyListener(-3, null);
            } else {
                int resultCode = request.response.getSequence();
                switch (resultCode) {
                    case 0:
                        {
                            Logger.debug(request.tag, "success request data!", request.context);
                            // Merchant is stored as the service name and ServicePhone as the
                            // service id.
                            NdAppServProInfo info = new NdAppServProInfo();
                            info.setServiceName(request.response.getString("Merchant"));
                            info.setServiceId(request.response.getString("ServicePhone"));
                            request.notifyListener(resultCode, info);
                            break;
                        }
                    case 2:
                        Logger.error(request.tag, "this error code is " + resultCode, request.context);
                        // code 2 resets the login state
                        AppConfig.loggedIn = false;
                        AppConfig.sessionId = null;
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

    static void handleError(AppServiceInfoRequest request) {
        request.notifyListener(-2, null);
    }
	
	/**
	 * No request parameters are sent; the packet is built from type 461 and the context only.
	 */
	public final int requestAppServiceInfo( Context context, NdCallbackListener listener) {
	    this.context = context;
	    this.listener = listener;

        callbacks = new DownloadHandler();
        /** 添加监听 */
        callbacks.setCompleteListener(new IdListenerI(this));
        callbacks.setErrorListener(new PairListenerI(this));
        callbacks.setFailureListener(new FlagListenerI(this));
        
        Logger.debug(tag, "begin request data!", context);
        
        HttpResponse2 resp = new HttpResponse2();
        DownloadManager dm = DownloadManager.getInstance();
        String url = ServerConfig.serverUrl;
        PacketWriter pw = new PacketWriter((byte) 0,requestType,this.context);
        // The holder must be registered under the id that post returns, because handleResponse
        // finds it by that key.
        requestId = dm.post(url, pw.buildEmptyPacket(), resp, callbacks, this.context);
		pendingRequests.put(requestId, resp);
		
		return requestId;
	}
	
	
}
