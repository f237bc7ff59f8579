/*
 * Request object holding an empty map of pending replies and command code 601; only its
 * constructor is declared.
 */
package com.nd.commplatform.payment.request;

import java.util.HashMap;

import com.nd.commplatform.base.BaseRequest;

public class PendingRecordRequest extends BaseRequest {
    private HashMap pendingRequests;
    private final short commandCode;
    
    public PendingRecordRequest() {
        this.pendingRequests = new HashMap();
        this.commandCode = (short)601;
    }
}
