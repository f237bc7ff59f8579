/*
 * Extends the base product with member and market prices, short name, address, icon, description
 * and fee info. writeToParcel writes the base id and name first, then its own fields, ending with
 * feeInfo as a nested parcelable.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdProductInfo extends NdBaseProductInfo {
	
	
	double memberPrice;
	double marketPrice;
	String shortName;
	String url;
	String icon;
	String  productDesc;
	NdFeeInfo  feeInfo;
	/**
	 * goodsDesc is not written by writeToParcel, so it is lost in a parcel round trip.
	 */
	String goodsDesc;
	
	
	public final void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public final void setFeeInfo(NdFeeInfo feeInfo) {
		this.feeInfo = feeInfo;
	}

	public final void setMemberPrice(double memberPrice) {
		this.memberPrice = memberPrice;
	}
	
	public final String getShortName() {
		return shortName;
	}

	public final void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public final double getMarketPrice() {
		return marketPrice;
	}

	public final void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public final String getGoodsDesc() {
		return goodsDesc;
	}
	public final void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public final double getMemberPrice() {
		return memberPrice;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final String getIcon() {
		return icon;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

	
	public final NdFeeInfo getFeeInfo() {
		return feeInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(getProductId());
		parcel.writeString(getProductName());
		parcel.writeString(shortName);
		parcel.writeString(productDesc);
		// The market price is written before the member price, the reverse of field order, so a
		// reader must match this order.
		parcel.writeDouble(marketPrice);
		parcel.writeDouble(memberPrice);
		parcel.writeString(icon);
		parcel.writeString(url);
		parcel.writeParcelable(feeInfo, 0);
	}
	/**
	 * Declaring CREATOR here hides the base class field. A reflective lookup of CREATOR on this
	 * class therefore finds NdProductInfoCreator.
	 */
	public static final Parcelable.Creator CREATOR
    = new NdProductInfoCreator();
	
}
