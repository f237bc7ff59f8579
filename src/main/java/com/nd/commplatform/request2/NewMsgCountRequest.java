/*
 * Asks the server, with an empty packet of type 405, for the counts of new user messages and new
 * system messages. requestNewMsgCount wires a DownloadHandler to this object, posts, and stores
 * the response holder in pendingRequests under the returned id. handleResponse looks the holder
 * up, detaches the handler, validates the packet and, on code 0, passes a two-element int array to
 * the listener. Other codes pass null, code 2 also clears the login state, and handleError reports
 * -2.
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
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;

import java.util.HashMap;

public class NewMsgCountRequest extends BaseRequest {
	private final short requestType = 405;
	
	/**
	 * Created in the constructor; maps each posted id to its HttpResponse2.
	 */
	HashMap pendingRequests;

    DownloadHandler callbacks;
    PacketReader response;
    
    int requestId;
	
	public NewMsgCountRequest() {
		super();
		pendingRequests = new HashMap();
	}

    /** Parses the finished response with the given id and reports it to the listener. */
    static void handleResponse(NewMsgCountRequest request, int id) {
        HttpResponse2 resp = (HttpResponse2) request.pendingRequests.get(id);
        // Errors while detaching are printed and do not stop parsing.
        try {
            DownloadManager.getInstance();
            DownloadManager.detachHandler(request.requestId, request.callbacks);
            request.pendingRequests.remove(Integer.valueOf(request.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or empty data, or a packet failing isValid, reports -3 with no result.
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
                            String msgCount = request.response.getString("NewMsgCount");
                            // A null or whitespace-only count becomes "0" before it is parsed.
                            String newMsgCount = msgCount == null || msgCount.trim().equals("".trim()) ? "0" : msgCount;
                            String sysMsgCount = request.response.getString("NewSysMsgCount");
                            String newSysMsgCount = sysMsgCount == null || sysMsgCount.trim().equals("".trim()) ? "0" : sysMsgCount;
                            // Element 0 is the new message count and element 1 the new system
                            // message count. With NewMsgCount "5" and NewSysMsgCount null, the
                            // listener gets {5, 0}. Text that is not a decimal integer makes
                            // parseInt throw NumberFormatException, and nothing here catches it.
                            request.notifyListener(resultCode, new int[]{Integer.parseInt(newMsgCount), Integer.parseInt(newSysMsgCount)});
                            // This is logged only after the listener call has returned.
                            Logger.debug(request.tag, "success request data!", request.context);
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

    static void handleError(NewMsgCountRequest request) {
        request.notifyListener(-2, null);
    }
	
	/**
	 * No parameters are sent; each call replaces callbacks and requestId.
	 */
	public final int requestNewMsgCount( Context context, NdCallbackListener listener ) {
	    this.context = context;
	    this.listener = listener;

        callbacks = new DownloadHandler();
        /** 添加监听 */
        callbacks.setCompleteListener(new IdListenerL(this));
        callbacks.setErrorListener(new PairListenerL(this));
        callbacks.setFailureListener(new FlagListenerL(this));
        
        Logger.debug(tag, "begin request data!", context);
        
        HttpResponse2 resp = new HttpResponse2();
        DownloadManager dm = DownloadManager.getInstance();
        String url = ServerConfig.serverUrl;
        PacketWriter pw = new PacketWriter((byte) 0,requestType,this.context);
        // The holder is filed under the id post returns, which is the key handleResponse later
        // looks up.
        requestId = dm.post(url, pw.buildEmptyPacket(), resp, callbacks, this.context);
		pendingRequests.put(requestId, resp);

		return requestId;
	}
}
