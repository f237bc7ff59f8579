/*
 * Submits a purchase to the pay server URL as a packet built with 2 and 104, and records each
 * outcome in AppConfig.orderStatuses keyed by order serial. submit stores the order fields, wires
 * a DownloadHandler, posts and keeps the HttpResponse2 under the returned id. handleResponse reads
 * the body's ResultCode text, saves its mapped status, updates the global balance and notifies the
 * listener. markFailed only saves -2. saveStatus keys on the serial that submit stores, so it must
 * run after submit.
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
import com.nd.commplatform.support.ResultCodeMapper;
import com.nd.b.download.DownloadHandler;
import com.nd.b.download.DownloadManager;
import com.nd.b.download.HttpResponse2;

import java.util.HashMap;

public class PurchaseSubmitter extends BaseRequest {

    /**
     * Order serial from the latest submit; saveStatus uses it as the key in
     * AppConfig.orderStatuses.
     */
    private String cooOrderSerial;
    private String productId;
    private String productName;
    private String productPrice;
    private String productOriginalPrice;
    private String productCount;
    private String payDescription;
    int requestId;
    DownloadHandler handler;
    PacketReader response;
    HashMap pendingRequests;

    public PurchaseSubmitter() {
        pendingRequests = new HashMap();
    }

    /**
     * Stores the result as text mapped through ResultCodeMapper, keyed by the serial of the current
     * submit. A later submit on the same instance overwrites that key.
     */
    final void saveStatus(int status) {
        // The shared status map is created on the first save.
        if (AppConfig.orderStatuses == null) {
            AppConfig.orderStatuses = new HashMap();
        }
        AppConfig.orderStatuses.put(this.cooOrderSerial,
                String.valueOf(ResultCodeMapper.mapResultCode(status)));
    }

    // Reads the finished response, records the order status and reports the balance.
    static void handleResponse(PurchaseSubmitter submitter, int requestId) {
        HttpResponse2 httpResponse = (HttpResponse2) submitter.pendingRequests
                .get(requestId);
        try {
            // Detach and removal key on the stored requestId; an exception here is printed and
            // decoding continues.
            DownloadManager.getInstance().detachHandler(submitter.requestId,
                    submitter.handler);
            submitter.pendingRequests
                    .remove(Integer.valueOf(submitter.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (httpResponse.getData() != null
                && httpResponse.getData().length != 0) {
            submitter.response = new PacketReader(httpResponse.getData());
            if (!submitter.response.isValid()) {
                Logger.error(submitter.tag, "Invalid data!", submitter.context);
                // An invalid packet records -3 before notifying, just as an empty body does.
                submitter.saveStatus(-3);
                submitter.notifyListener(-3, null);
            } else {
                // The code comes from the body's ResultCode text, not from the packet sequence.
                String resultCodeText = submitter.response.getString("ResultCode");
                // A null or blank ResultCode ends here with no status saved and no callback.
                if (resultCodeText != null
                        && !resultCodeText.trim().equals("".trim())) {
                    // The text is parsed untrimmed, so "12" gives 12 while " 12" throws
                    // NumberFormatException.
                    int resultCode = Integer.valueOf(resultCodeText);
                    switch (resultCode) {
                    case 0:
                        Logger.debug(submitter.tag, "success request data!",
                                submitter.context);
                        break;
                    case 2:
                        Logger.error(submitter.tag, "this error code is "
                                + resultCode, submitter.context);
                        // Code 2 clears the global login flag and session id.
                        AppConfig.loggedIn = false;
                        AppConfig.sessionId = null;
                        break;
                    default:
                        Logger.error(submitter.tag, "this error code is "
                                + resultCode, submitter.context);
                        break;
                    }
                    // Every parsed code is saved, success included, so a lookup by serial also
                    // gives mapped text for code 0.
                    submitter.saveStatus(resultCode);
                    String balance = submitter.response.getString("Balance");
                    if (balance != null) {
                        // The global balance is set before parsing, so an unparsable value is
                        // still stored.
                        AppConfig.balance = balance;
                        try {
                            submitter.notifyListener(resultCode,
                                    Double.valueOf(Double.parseDouble(balance)));
                        } catch (Exception e) {
                            // an unparsable balance is not reported
                        }
                    } else {
                        // Without a Balance field the code is reported with null data.
                        submitter.notifyListener(resultCode, null);
                    }
                }
            }
        } else {
            submitter.saveStatus(-3);
            submitter.notifyListener(-3, null);
        }
    }

    /**
     * Records -2 for the current serial without calling the listener.
     */
    static void markFailed(PurchaseSubmitter submitter) {
        submitter.saveStatus(-2);
    }

    public final int submit(String cooOrderSerial, String productId,
            String productName, String productPrice,
            String productOriginalPrice, String productCount,
            String payDescription, Context context, NdCallbackListener listener) {
        // These fields have to be set before posting, because the parameters and the later
        // saveStatus both read them.
        this.cooOrderSerial = cooOrderSerial;
        this.productId = productId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.productOriginalPrice = productOriginalPrice;
        this.productCount = productCount;
        this.payDescription = payDescription;
        this.context = context;
        this.listener = listener;
        handler = new DownloadHandler();
        handler.setErrorListener(new ErrorListenerForUpdateRequest(this));
        handler.setCompleteListener(new CodeListenerForUpdateRequest(this));
        handler.setProgressListener(new StatusListenerForUpdateRequest(this));
        Logger.debug(tag, "begin request data!", this.context);
        HttpResponse2 httpResponse = new HttpResponse2();
        DownloadManager downloadManager = DownloadManager.getInstance();
        String url = ServerConfig.payUrl;
        PacketWriter packetWriter = new PacketWriter((byte) 2, (short) 104,
                this.context);
        Logger.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("CooOrderSerial", this.cooOrderSerial);
        requestParams.put("ProductId", this.productId);
        requestParams.put("ProductName", this.productName);
        requestParams.put("ProductPrice", this.productPrice);
        // Keys are sent exactly as written, so changing any spelling changes what the server
        // receives.
        requestParams.put("ProductOrginalPrice", this.productOriginalPrice);
        requestParams.put("ProductCount", this.productCount);
        requestParams.put("PayDescription", this.payDescription);
        requestId = downloadManager.post(url,
                packetWriter.buildPacket(requestParams), httpResponse, handler,
                this.context);
        // The response is stored under the id returned by post, which is the key handleResponse
        // reads.
        pendingRequests.put(Integer.valueOf(requestId), httpResponse);

        return requestId;
    }
}
