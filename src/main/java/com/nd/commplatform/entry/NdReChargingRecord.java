/*
 * Holds one recharge record with an order id, a double amount, a time and a status, and flattens
 * it into a Parcel for NdReChargingRecordCreator.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值记录
 * 
 */
public class NdReChargingRecord implements Parcelable {
	private String orderId;
	private double amount;
	private String time;
	private String status;

	final public String getTime() {
		return time;
	}

	final public void setAmount(double amount) {
		this.amount = amount;
	}

	final public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	final public String getStatus() {
		return status;
	}

	final public void setTime(String time) {
		this.time = time;
	}

	final public double getAmount() {
		return amount;
	}

	final public void setStatus(String status) {
		this.status = status;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The order on the wire differs from the field order: the three strings come first and the
	 * double amount comes last, so a reader must read orderId, time and status, and only then
	 * amount.
	 */
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(orderId);
		out.writeString(time);
		out.writeString(status);
		out.writeDouble(amount);
	}

	public static final Parcelable.Creator CREATOR = new NdReChargingRecordCreator();
}
