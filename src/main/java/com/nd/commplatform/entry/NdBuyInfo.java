package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Prices are doubles and count is an int; all start at zero until set.
 */
public class NdBuyInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR
    = new NdBuyInfoCreator();
	
	/**
	 * 商品ID
	 */
	private String  goodsId;
	
	/**
	 * 商品名称
	 */
	private String goodsName;
	/**
	 * 商品描述
	 */
	private String goodsDesc;
	/**
	 * 商品价格
	 */
	private double price;
	/**
	 * 商品原价
	 */
	private double originalPrice;
	
	/**
	 * 获取商品ID
	 * @return
	 */
	public final String getGoodsId() {
		return goodsId;
	}
	/**
	 * 设置商品ID
	 * @param goodsId
	 * @see {@link #getGoodsId()}
	 */
	public final void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	/**
	 * 获取商品名称
	 * @return
	 */
	public final String getGoodsName() {
		return goodsName;
	}
	/**
	 * 设置商品名称
	 * @param goodsName
	 * @see {@link #getGoodsName()}
	 */
	public final void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	/**
	 * 获取商品价格
	 * @return
	 */
	public final double getPrice() {
		return price;
	}
	/**
	 * 设置商品价格
	 * @param price
	 * @see {@link #getPrice()}
	 */
	public final void setPrice(double price) {
		this.price = price;
	}
	
	/**
	 * 获取商品原价
	 * @return
	 */
	public final double getOriginalPrice() {
		return originalPrice;
	}
	/**
	 * 设置商品原价
	 * @param originalPrice
	 * @see {@link #getOriginalPrice()}
	 */
	public final void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}
	
	/**
	 * 获取商品数量
	 * @return
	 */
	public final int getCount() {
		return count;
	}
	/**
	 * 设置商品数量
	 * @param count
	 * @see {@link #getCount()}
	 */
	public final void setCount(int count) {
		this.count = count;
	}
	/**
	 * Declared after its accessors; position has no effect on Java, but it is still written after
	 * originalPrice.
	 */
	private int count;
	/**
	 * 请求串
	 */
	private String requestText;
	private NdFeeInfo feeInfo;
	/**
	 * 获取请求串
	 * @return
	 */
	public final String getRequestText() {
		return requestText;
	}
	 /**设置请求串
	 * @param requestText
	 * @see {@link #getRequestText()}
	 */
	public final void setRequestText(String requestText) {
		this.requestText = requestText;
	}
	/**
	 * The fee info stays with this object; it is not parcelled.
	 */
	public final void setFeeInfo(NdFeeInfo feeInfo) {
		this.feeInfo = feeInfo;
	}
	
	
	public final String getGoodsDesc() {
		return goodsDesc;
	}
	public final void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The order is three strings, two doubles, one int, then a string; NdBuyInfoCreator must read
	 * them back in this same order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(goodsId);
		parcel.writeString(goodsName);
		parcel.writeString(goodsDesc);
		parcel.writeDouble(price);
		parcel.writeDouble(originalPrice);
		parcel.writeInt(count);
		parcel.writeString(requestText);
	}
}
