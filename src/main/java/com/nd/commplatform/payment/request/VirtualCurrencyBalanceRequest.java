/*
 * Queries the current virtual currency balance with an empty packet and reports an
 * NdVirtualCurrencyBalance. Besides building the result object, a successful reply updates shared
 * AppConfig state: whether a pay password must be checked, whether one exists, and the balance
 * text. requestBalance registers three callbacks on a fresh handler, posts the packet and records
 * the reply buffer in pendingRequests under the returned id. handleResponse looks that buffer up,
 * detaches the handler and maps the packet's sequence to a status, while handleFailure reports -2.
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
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.packet.PacketReader;
import com.nd.commplatform.packet.PacketWriter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

public class VirtualCurrencyBalanceRequest extends BaseRequest {
    /**
     * Id from post, used to find and remove the reply buffer and to detach the handler.
     */
    int requestId;
    DownloadHandler listeners;
    PacketReader response;
    /**
     * Reply buffers keyed by request id; an entry is added after post and removed in
     * handleResponse.
     */
    HashMap pendingRequests;
    private final short commandCode;
    
    public VirtualCurrencyBalanceRequest() {
        this.pendingRequests = new HashMap();
        this.commandCode = (short)621;
    }
    
    // Called when the reply for the given request has been downloaded
    static void handleResponse(final VirtualCurrencyBalanceRequest request, final int id) {
        // The buffer is fetched before the pending entry is removed below.
        final HttpResponse2 httpResponse = (HttpResponse2)request.pendingRequests.get(id);
        try {
            // Detach and removal errors are only printed, and parsing goes on.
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
        final int sequence = request.response.getSequence();
        switch (sequence) {
            case 0: {
                Logger.debug(request.tag, "success request data!", request.context);
                // The text is stored exactly as received, null included.
                AppConfig.needCheckPayPassword = request.response.getString("NeedCheckPayPassword");
                final String hasPassword = request.response.getString("HasPassword");
                // A missing HasPassword counts as having a password; otherwise only "1" after
                // trimming does, so " 1 " gives true and "0" gives false.
                AppConfig.hasPayPassword = hasPassword == null ? true : hasPassword.trim().equals("1");
                final NdVirtualCurrencyBalance ndVirtualCurrencyBalance = new NdVirtualCurrencyBalance();
                final String name = request.response.getString("Name");
                final String ratio = request.response.getString("Ratio");
                final String unit = request.response.getString("Unit");
                final String money = request.response.getString("Money");
                // Money "1" selects the custom currency, anything else the default one
                NdVirtualCurrencyType ndVirtualCurrencyType = NdVirtualCurrencyType.BEAN91;
                if (money != null && !money.trim().equals("".trim()) && !money.equals("0")) {
                    if (money.equals("1")) {
                        ndVirtualCurrencyType = NdVirtualCurrencyType.CUSTOM;
                    }
                }
                else {
                    ndVirtualCurrencyType = NdVirtualCurrencyType.BEAN91;
                }
                final NdVirtualCurrency ndVirtualCurrency = new NdVirtualCurrency();
                ndVirtualCurrency.setType(ndVirtualCurrencyType);
                ndVirtualCurrency.setName(name);
                // Ratio is read as an integer amount, for example "10" gives 10.
                ndVirtualCurrency.setAmount(Integer.parseInt(ratio));
                // The Unit text becomes the currency id.
                ndVirtualCurrency.setId(unit);
                ndVirtualCurrencyBalance.setCurrency(ndVirtualCurrency);
                String balance = request.response.getString("Balance");
                // A null or blank balance skips formatting; otherwise it is reformatted, for
                // example "7" is stored as "7.00".
                if (balance != null && !balance.trim().equals("".trim())) {
                    // The balance is rounded to two decimals before it is stored, for example
                    // "12.345" becomes "12.35". The format always uses a '.' decimal separator,
                    // which the parse below expects.
                    final double parsedBalance = Double.parseDouble(balance);
                    balance = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(parsedBalance);
                }
                // The shared balance text is updated even when the reply had no balance, in which
                // case it becomes null or the blank text.
                AppConfig.balanceText = balance;
                // The formatted text parses back to the number, so "7.00" gives 7.0; a null
                // balance leaves the result's balance unset.
                if (balance != null && balance.length() > 0) {
                    ndVirtualCurrencyBalance.setBalance(Double.parseDouble(balance));
                }
                // sequence is 0 here, so the listener gets the success code with the balance.
                request.notifyListener(sequence, ndVirtualCurrencyBalance);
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
    static void handleFailure(final VirtualCurrencyBalanceRequest request) {
        request.notifyListener(-2, null);
    }
    
    /**
     * Takes no query parameters and returns the id from post.
     */
    public final int requestBalance(final Context context, final NdCallbackListener listener) {
        this.context = context;
        this.listener = listener;
        (this.listeners = new DownloadHandler()).setErrorListener(new SelectionListener(this));
        // These three objects are bound to this request as the handler's error, complete and
        // failure listeners.
        this.listeners.setCompleteListener(new ToggleListener(this));
        this.listeners.setFailureListener(new ActivationListener(this));
        Logger.debug(this.tag, "begin request data!", context);
        final HttpResponse2 httpResponse = new HttpResponse2();
        // An empty packet with command code 621 and first argument 0 is posted, here through the
        // getInstance result.
        this.requestId = DownloadManager.getInstance().post(ServerConfig.serverUrl, new PacketWriter((byte)0, this.commandCode, this.context).buildEmptyPacket(), httpResponse, this.listeners, this.context);
        this.pendingRequests.put(this.requestId, httpResponse);
        return this.requestId;
    }
}
