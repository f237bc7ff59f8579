/*
 * Asks the server whether a product can be bought and, if so, for its order serial, then reports
 * an NdReqPurchaseResultInfo. requestPurchase stores the app id, product id and count, registers
 * three callbacks keyed on requestId, posts the packet and records the reply buffer in
 * pendingRequests. The error callback for a matching id runs handleResponse, which detaches the
 * handler, validates the packet and maps its sequence to a status. The complete and failure
 * callbacks report nonzero statuses through handleFailure as -2.
 */
package com.nd.commplatform.payment.request;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;

import java.util.HashMap;

public class PurchaseRequest extends BaseRequest {
    /**
     * Id from post; the callbacks forward only events carrying this id.
     */
    int requestId;
    DownloadHandler listeners;
    PacketReader response;
    private int appId;
    private String productId;
    private int buyCount;
    private String extParam;
    /**
     * Reply buffers keyed by request id; an entry is added after post and removed in
     * handleResponse.
     */
    HashMap pendingRequests;
    private final short commandCode;
    
    public PurchaseRequest() {
        this.pendingRequests = new HashMap();
        this.commandCode = (short)604;
    }
    
    // Called when the reply for the given request has been downloaded
    static void handleResponse(final PurchaseRequest request, final int id) {
        // The buffer is fetched before the entry is removed below.
        final HttpResponse2 httpResponse = (HttpResponse2)request.pendingRequests.get(id);
        try {
            // Failures to detach or remove are only printed, so the reply is still parsed.
            DownloadManager.getInstance().detachHandler(request.requestId, request.listeners);
            request.pendingRequests.remove(request.requestId);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty body, like an invalid packet below, is reported as -3 with no result.
        if (httpResponse.getData() == null || httpResponse.getData().length == 0) {
            request.notifyListener(-3, null);
            return;
        }
        request.response = new PacketReader(httpResponse.getData());
        if (!request.response.isValid()) {
            Logger.error(request.tag, "Invalid data!", request.context);
            request.notifyListener(-3, null);
            return;
        }
        // Sequence 0 is success, 2 also clears the login state, and anything else is passed on
        // with a null result.
        final int sequence = request.response.getSequence();
        switch (sequence) {
            case 0: {
                Logger.debug(request.tag, "success request data!", request.context);
                final NdReqPurchaseResultInfo ndReqPurchaseResultInfo = new NdReqPurchaseResultInfo();
                final String canBuy = request.response.getString("CanBuy");
                // CanBuy "1" means success; "0", any other value such as "2", or a missing field
                // leave success false.
                ndReqPurchaseResultInfo.setSuccess(false);
                if (canBuy != null && !canBuy.trim().equals("".trim())) {
                    if (canBuy.equals("1")) {
                        ndReqPurchaseResultInfo.setSuccess(true);
                    }
                    else if (canBuy.equals("0")) {
                        ndReqPurchaseResultInfo.setSuccess(false);
                    }
                }
                if (!ndReqPurchaseResultInfo.isSuccess()) {
                    // On failure, ErrDesc becomes the message and ErrCode the result code; a
                    // missing or non-numeric ErrCode is printed and the result code is left unset.
                    ndReqPurchaseResultInfo.setMessage(request.response.getString("ErrDesc"));
                    try {
                        ndReqPurchaseResultInfo.setResultCode(Integer.parseInt(request.response.getString("ErrCode")));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // OrderSerial is read only for a successful purchase.
                if (ndReqPurchaseResultInfo.isSuccess()) {
                    ndReqPurchaseResultInfo.setOrderId(request.response.getString("OrderSerial"));
                }
                // A refused purchase is also reported with sequence 0, so the caller must check
                // isSuccess on the result.
                request.notifyListener(sequence, ndReqPurchaseResultInfo);
                break;
            }
            case 2: {
                Logger.error(request.tag, "this error code is " + sequence, request.context);
                // code 2 invalidates the stored session
                AppConfig.loggedIn = false;
                AppConfig.sessionId = null;
                request.notifyListener(sequence, null);
                break;
            }
            default: {
                Logger.error(request.tag, "this error code is " + sequence, request.context);
                request.notifyListener(sequence, null);
                break;
            }
        }
    }
    
    /**
     * Reports a transport failure as -2 with no result.
     */
    static void handleFailure(final PurchaseRequest request) {
        request.notifyListener(-2, null);
    }
    
    /**
     * Returns the id from post, which the callbacks compare against.
     */
    public final int requestPurchase(final int appId, final String productId, final int buyCount, final Context context, final NdCallbackListener listener) {
        this.context = context;
        this.listener = listener;
        this.appId = appId;
        this.productId = productId;
        this.buyCount = buyCount;
        this.extParam = null;
        (this.listeners = new DownloadHandler()).setErrorListener(new PurchaseResultListener(this));
        // The complete and failure callbacks forward nonzero statuses for this id to
        // handleFailure; the error callback set just above forwards to handleResponse.
        this.listeners.setCompleteListener(new PurchaseErrorListener(this));
        this.listeners.setFailureListener(new PurchaseFinishListener(this));
        Logger.debug(this.tag, "begin request data!", context);
        final HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager.getInstance();
        final String serverUrl = ServerConfig.serverUrl;
        // The packet is built with first argument 2 and command code 604, where the product list
        // request passes 0.
        final PacketWriter packetWriter = new PacketWriter((byte)2, this.commandCode, this.context);
        Logger.debug("TAG", "Set request parameters!", this.context);
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // AppId, ProductId and BuyCount are always sent; ExtParam is sent only when non-null.
        hashMap.put("AppId", String.valueOf(this.appId));
        hashMap.put("ProductId", this.productId);
        hashMap.put("BuyCount", String.valueOf(this.buyCount));
        if (this.extParam != null) {
            hashMap.put("ExtParam", this.extParam);
        }
        this.requestId = DownloadManager.post(serverUrl, packetWriter.buildPacket(hashMap), httpResponse, this.listeners, this.context);
        // Stores the reply buffer under the id so handleResponse can find it.
        this.pendingRequests.put(this.requestId, httpResponse);
        return this.requestId;
    }
}
