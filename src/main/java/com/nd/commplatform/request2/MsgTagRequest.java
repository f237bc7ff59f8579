/*
 * Sends a command tag string to the server as request type 451 and reports the reply as an
 * NdMsgTagResp. requestMsgTag stores the tag, context and listener, wires a DownloadHandler to
 * this object, posts the packet and files the response holder in pendingRequests under the
 * returned id. handleResponse reads that holder, detaches the handler and, on code 0, copies
 * ErrorCode and ErrorText into the response object. When ErrorCode is "0" it may also ask
 * FriendBgManager to add a friend parsed from the stored tag; handleError reports -2.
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
import com.nd.commplatform.friend3.FriendBgManager;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.entry.NdMsgTagResp;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;

import java.util.HashMap;

public class MsgTagRequest extends BaseRequest {
	private final short requestType = 451;
	
	private final static String CTRLR_MsgTag_CommandTag = "CommandTag";
	
	HashMap pendingRequests = new HashMap();

	DownloadHandler callbacks;
    PacketReader response;
    
    int requestId;
    
    /**
     * Kept from requestMsgTag because handleResponse parses it after the reply arrives; it must be
     * non-null by then, since split is called on it.
     */
    String commandTag;
	
    public MsgTagRequest() {
		super();
	}

    /** Parses the finished response with the given id and reports it to the listener. */
    static void handleResponse(MsgTagRequest request, int id) {
        HttpResponse2 resp = (HttpResponse2) request.pendingRequests.get(id);
        try {
            DownloadManager.getInstance();
            DownloadManager.detachHandler(request.requestId, request.callbacks);
            request.pendingRequests.remove(Integer.valueOf(request.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                            // On success, the server's ErrorCode and ErrorText become the tag id
                            // and tag name of the result.
                            String errorCode = request.response.getString("ErrorCode");
                            String errorText = request.response.getString("ErrorText");
                            NdMsgTagResp tagResp = new NdMsgTagResp();
                            tagResp.setTagId(errorCode);
                            tagResp.setTagName(errorText);
                            // The friend-add step runs only when ErrorCode is exactly "0"; a null
                            // code skips it.
                            if (errorCode != null && errorCode.equals("0")) {
                                // a "101|1|..." tag (a friend request accepted) adds the friend
                                // its fourth field names to the friend cache
                                String[] parts = request.commandTag.split("\\|");
                                // The pipe is escaped because split takes a regex. For example,
                                // "101|1|x|42" splits into four parts with parts[0] "101" and
                                // trimmed parts[1] "1", so "42" is passed to requestAdd.
                                // "101|0|x|42", or a tag with only three parts, adds nothing.
                                if (parts != null && parts.length >= 4 && parts[0].equals("101") && parts[1].trim().equals("1")) {
                                    String value = parts[3];
                                    FriendBgManager.getInstance().requestAdd(request.context, value);
                                }
                            }
                            // The listener is notified after any friend-add request has been
                            // issued, with code 0 and the filled response.
                            request.notifyListener(resultCode, tagResp);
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

    static void handleError(MsgTagRequest request) {
        request.notifyListener(-2, null);
    }
	
	/**
	 * Each call replaces commandTag, callbacks and requestId, so a reply is always parsed against
	 * the most recent tag.
	 */
	public final int requestMsgTag(String commandTag, Context context, NdCallbackListener listener) {
	    this.commandTag = commandTag;
	    this.context = context;
	    this.listener = listener;

        callbacks = new DownloadHandler();
        /** 添加监听 */
        callbacks.setCompleteListener(new IdListenerS(this));
        callbacks.setErrorListener(new PairListenerS(this));
        callbacks.setFailureListener(new FlagListenerS(this));
        
        Logger.debug(tag, "begin request data!", context);
        
        HttpResponse2 resp = new HttpResponse2();
        DownloadManager dm = DownloadManager.getInstance();
        String url = ServerConfig.serverUrl;
        PacketWriter pw = new PacketWriter((byte) 0,requestType,this.context);

        Logger.debug("TAG", "Set request parameters!", this.context);
        RequestParams params = new RequestParams();
        // The tag is sent unchanged under the CommandTag key.
        params.put(CTRLR_MsgTag_CommandTag, this.commandTag);
        // The id returned here is both stored in requestId and used as the pendingRequests key.
        requestId = DownloadManager.post(url, pw.buildPacket(params), resp,
                callbacks, this.context );
		pendingRequests.put(requestId, resp);
		
		return requestId;
	}
	

}
