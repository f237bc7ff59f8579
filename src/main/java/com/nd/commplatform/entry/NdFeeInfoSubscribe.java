/*
 * A parcelable pair of ints. The field named type holds the days that setTimeLong sets and getDays
 * returns, and count holds the uses per purchase.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订阅属性: days of the subscription (TimeLong) and uses per purchase (AuthCntPerGoods).
 */
public class NdFeeInfoSubscribe implements Parcelable {
	public static final Parcelable.Creator CREATOR = new NdFeeInfoSubscribeCreator();
	int type;
	int count;

	public final int getDays() {
		return type;
	}

	public final void setTimeLong(int days) {
		this.type = days;
	}

	public final int getCount() {
		return count;
	}

	public final void setAuthCntPerGoods(int count) {
		this.count = count;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		// Days are written first, then count; CREATOR has to read them in that order.
		out.writeInt(type);
		out.writeInt(count);
	}
}
