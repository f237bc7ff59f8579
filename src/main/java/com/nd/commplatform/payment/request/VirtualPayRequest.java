/*
 * Pays for a product with virtual currency and reports an NdVirtualPayResult. requestVirtualPay
 * stores the product id, the count and an optional description, registers three callbacks keyed on
 * requestId, posts the packet and records the reply buffer in pendingRequests. The error callback
 * for a matching id runs handleResponse, which detaches the handler, validates the packet and maps
 * its sequence to a status; a successful reply also replaces the shared AppConfig.balanceText. The
 * complete and failure callbacks report nonzero statuses through handleFailure as -2.
 */
package com.nd.commplatform.payment.request;

import android.content.Context;

import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;
import com.nd.commplatform.base.BaseRequest;
import com.nd.commplatform.support.Logger;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.config.ServerConfig;
import com.nd.commplatform.config.AppConfig;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;

import java.util.HashMap;

public class VirtualPayRequest extends BaseRequest {
    /**
     * Id from post; the callbacks forward only events with this id.
     */
    int requestId;
    DownloadHandler listeners;
    PacketReader response;
    private String productId;
    private int productCount;
    private String payDescription;
    /**
     * Reply buffers keyed by request id; an entry is added after post and removed in
     * handleResponse.
     */
    HashMap pendingRequests;
    private final short commandCode;
    
    public VirtualPayRequest() {
        this.pendingRequests = new HashMap();
        this.commandCode = (short)622;
    }
    
    // Called when the reply for the given request has been downloaded
    static void handleResponse(final VirtualPayRequest request, final int id) {
        // The buffer is fetched before the entry is removed below.
        final HttpResponse2 httpResponse = (HttpResponse2)request.pendingRequests.get(id);
        try {
            // Failures to detach or remove are printed, and parsing continues.
            DownloadManager.getInstance().detachHandler(request.requestId, request.listeners);
            request.pendingRequests.remove(request.requestId);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty body or an invalid packet gives -3 with no result.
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
        // Sequence 0 is success, 2 also clears the login state, and any other value is passed on
        // with a null result.
        final int sequence = request.response.getSequence();
        switch (sequence) {
            case 0: {
                Logger.debug(request.tag, "success request data!", request.context);
                final NdVirtualPayResult ndVirtualPayResult = new NdVirtualPayResult();
                final String canBuy = request.response.getString("CanBuy");
                // Only CanBuy "1" sets success; a missing value, "0" or any other value leaves it
                // false.
                ndVirtualPayResult.setSuccess(false);
                if (canBuy != null && !canBuy.trim().equals("".trim())) {
                    if (canBuy.equals("1")) {
                        ndVirtualPayResult.setSuccess(true);
                    }
                    else if (canBuy.equals("0")) {
                        ndVirtualPayResult.setSuccess(false);
                    }
                }
                if (!ndVirtualPayResult.isSuccess()) {
                    ndVirtualPayResult.setOrderId(request.response.getString("ErrDesc"));
                    try {
                        // A missing or non-numeric ErrCode is printed and leaves the result code
                        // unset.
                        ndVirtualPayResult.setResultCode(Integer.parseInt(request.response.getString("ErrCode")));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                final String balance = request.response.getString("Balance");
                // The raw Balance text replaces the shared balance text without rounding and may
                // be null.
                AppConfig.balanceText = balance;
                if (balance != null) {
                    balance.length();
                }
                final String orderSerial = request.response.getString("OrderSerial");
                String message;
                // A missing OrderSerial becomes an empty string, so the message is never null.
                if (orderSerial == null) {
                    message = "";
                }
                else {
                    message = orderSerial;
                }
                ndVirtualPayResult.setMessage(message);
                // A refused payment is also reported with sequence 0, so callers check isSuccess.
                request.notifyListener(sequence, ndVirtualPayResult);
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
    static void handleFailure(final VirtualPayRequest request) {
        request.notifyListener(-2, null);
    }
    
    /**
     * Returns the id from post; payDescription may be null and is then left out of the request.
     */
    public final int requestVirtualPay(final String productId, final int productCount, final String payDescription, final Context context, final NdCallbackListener listener) {
        this.context = context;
        this.listener = listener;
        this.productId = productId;
        this.productCount = productCount;
        this.payDescription = payDescription;
        (this.listeners = new DownloadHandler()).setErrorListener(new VirtualPayResultListener(this));
        // The complete and failure callbacks forward nonzero statuses for this id to
        // handleFailure; the error callback set just above goes to handleResponse.
        this.listeners.setCompleteListener(new VirtualPayErrorListener(this));
        this.listeners.setFailureListener(new VirtualPayFinishListener(this));
        Logger.debug(this.tag, "begin request data!", context);
        final HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager.getInstance();
        final String serverUrl = ServerConfig.serverUrl;
        // First argument 2 and command code 622 are passed to PacketWriter.
        final PacketWriter packetWriter = new PacketWriter((byte)2, this.commandCode, this.context);
        Logger.debug("TAG", "Set request parameters!", this.context);
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // ProductId and ProductCount are always sent.
        hashMap.put("ProductId", this.productId);
        hashMap.put("ProductCount", String.valueOf(this.productCount));
        if (this.payDescription != null) {
            hashMap.put("PayDescription", this.payDescription);
        }
        this.requestId = DownloadManager.post(serverUrl, packetWriter.buildPacket(hashMap), httpResponse, this.listeners, this.context);
        // Stores the reply buffer under the id so handleResponse can find it.
        this.pendingRequests.put(this.requestId, httpResponse);
        return this.requestId;
    }
}
