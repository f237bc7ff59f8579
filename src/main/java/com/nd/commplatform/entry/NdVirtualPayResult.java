/*
 * Holds the outcome of a virtual payment (success flag, order id, a result code that starts at 0,
 * and a message) and flattens it into a Parcel for VirtualPayResultCreator to rebuild.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 虚拟交易结果
 * 
 */
public class NdVirtualPayResult implements Parcelable {
	boolean success;
	String orderId;
	int resultCode = 0;
	String message;

	final public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	final public void setMessage(String message) {
		this.message = message;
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

	final public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	final public int getResultCode() {
		return resultCode;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int arg1) {
		// success is written as 1 or 0 because the reader turns any nonzero int back into true;
		// the three fields after it must keep this order.
		out.writeInt(success ? 1 : 0);
		out.writeString(orderId);
		out.writeInt(resultCode);
		out.writeString(message);
	}

	public static final Parcelable.Creator CREATOR = new VirtualPayResultCreator();
}
