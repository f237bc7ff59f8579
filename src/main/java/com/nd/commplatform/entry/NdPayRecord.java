/*
 * Records one payment: order id, goods name, pay time and status as strings, plus a count and a
 * price. writeToParcel writes the four strings, then count as an int and price as a double, so a
 * reader must take them in that order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdPayRecord implements Parcelable {
	public static final Parcelable.Creator CREATOR
    = new NdPayRecordCreator();
	private String orderId;
	private String goodsName;
	/**
	 * Pay time and status are kept as raw strings, so no date or status parsing happens here.
	 */
	private String payTime;
	private String payStatus;
	private int count;
	/**
	 * The price is a raw double with no rounding, unlike the two-decimal strings built by
	 * NdPayForAnotherRequest.
	 */
	private double price;
	
	public final String getOrderId() {
		return orderId;
	}
	public final void setPrice(double price) {
		this.price = price;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public final String getPayTime() {
		return payTime;
	}
	public final void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public final String getPayStatus() {
		return payStatus;
	}
	public final void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public final void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public final int getCount() {
		return count;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	public final double getPrice() {
		return price;
	}
	public final String getGoodsName() {
		return goodsName;
	}
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(orderId);
		dest.writeString(goodsName);
		dest.writeString(payTime);
		dest.writeString(payStatus);
		dest.writeInt(count);
		dest.writeDouble(price);
	}
	
	
}
