/*
 * Bundles fee settings: a virtual currency type, an enabled switch, consumption and subscription
 * details, and a small flag set. writeToParcel writes them in this order: the serialized enum, the
 * boolean as an int, two nested parcelables, then the flags.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收费信息集合体
 * @see NdFeeInfoConsumer
 * @see NdFeeInfoSubscribe
 */
public class NdFeeInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new NdFeeInfoCreator();
	/**
	 * Currency defaults to BEAN91 and enabled to false, so a new instance parcels those values
	 * until the setters change them.
	 */
	NdVirtualCurrency.NdVirtualCurrencyType currencyType = NdVirtualCurrency.NdVirtualCurrencyType.BEAN91;
	boolean enabled = false;
	NdFeeInfoConsumer consumer;				//消耗属性
	NdFeeInfoSubscribe subscribe;			//订阅属性
	int flags = 0;
	
	/**
	 * 获取消费属性
	 * @return
	 * @see NdFeeInfoConsumer
	 */
	public final NdFeeInfoConsumer getConsumer() {
		return consumer;
	}
	public final void setConsumer(NdFeeInfoConsumer consumer) {
		this.consumer = consumer;
	}
	
	/**
	 * 获取当前消费商品的订阅属性
	 * @return
	 * @see NdFeeInfoSubscribe
	 */
	public final NdFeeInfoSubscribe getSubscribe() {
		return subscribe;
	}
	public final void setSubscribe(NdFeeInfoSubscribe subscribe) {
		this.subscribe = subscribe;
	}
	
	public final void setCurrencyType(NdVirtualCurrency.NdVirtualCurrencyType currencyType) {
		this.currencyType = currencyType;
	}
	
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeSerializable(currencyType);
		parcel.writeInt(enabled ? 1 : 0);
		parcel.writeParcelable(consumer, 0);
		parcel.writeParcelable(subscribe, 0);
		parcel.writeInt(flags);
	}
	
	public final int getFlags() {
		return flags;
	}
	public final void setFlags(int flags) {
		//只保留 1、2、4 三个标志位
		int res = 0;
		// For example, setFlags(13) (binary 1101) keeps bits 1 and 4, drops 8 and stores 5.
		if ((flags & 1) != 0) {
			res |= 1;
		}
		if ((flags & 2) != 0) {
			res |= 2;
		}
		if ((flags & 4) != 0) {
			res |= 4;
		}
		this.flags = res;
	}
}
