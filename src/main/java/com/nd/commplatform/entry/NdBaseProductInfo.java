/*
 * Holds a product id and name and writes them to a Parcel, id first, then name. NdProductInfo
 * extends this class and writes the same two values first, so both parcel layouts share this
 * opening order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付的基础配置信息
 *
 */
public class NdBaseProductInfo implements Parcelable {
	
	public static final Parcelable.Creator CREATOR
    = new BaseProductInfoCreator();

	String productId;
	String productName;
	
	/**
	 * 获得商品ID
	 * @return
	 */
	public final String getProductId() {
		return productId;
	}
	public final void setProductId(String productId) {
		this.productId = productId;
	}
	/**
	 * 获得商品名称
	 * @return
	 */
	public final String getProductName() {
		return productName;
	}
	public final void setProductName(String productName) {
		this.productName = productName;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(productId);
		parcel.writeString(productName);
	}
	
	
}
