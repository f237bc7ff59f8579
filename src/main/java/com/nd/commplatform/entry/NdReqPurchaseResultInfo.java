/*
 * Plain holder for the outcome of a purchase request: a success flag, the order id, a numeric
 * result code that starts at 0, and a message, each with its own getter and setter.
 */
package com.nd.commplatform.entry;

/**
 * 购买请求结果
 * 
 */
public class NdReqPurchaseResultInfo {
	private boolean success;
	private String orderId;
	private int resultCode = 0;
	private String message;

	final public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	final public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	final public void setSuccess(boolean success) {
		this.success = success;
	}

	final public boolean isSuccess() {
		return success;
	}

	final public String getOrderId() {
		return orderId;
	}

	final public void setMessage(String message) {
		this.message = message;
	}

	final public String getMessage() {
		return message;
	}

	final public int getResultCode() {
		return resultCode;
	}
}
