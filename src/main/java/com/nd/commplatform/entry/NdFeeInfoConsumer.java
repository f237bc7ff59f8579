/*
 * Holds a consumption type, a count and an array of ids. It writes them to a Parcel as type, array
 * length, the array itself, then count.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收费信息的消耗属性
 */
public class NdFeeInfoConsumer implements Parcelable{
	public static final Parcelable.Creator CREATOR = new NdFeeInfoConsumerCreator();
	int consumerType;
	int consumerCount;
	String[] consumerIds;

	public final int getConsumerType() {
		return consumerType;
	}

	public final void setConsumerType(int consumerType) {
		this.consumerType = consumerType;
	}

	public final void setConsumerIds(String[] consumerIds) {
		this.consumerIds = consumerIds;
	}

	public final void setConsumerCount(int consumerCount) {
		this.consumerCount = consumerCount;
	}
	
	public final String[] getConsumerIds() {
		return consumerIds;
	}

	public final int getConsumerCount() {
		return consumerCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(consumerType);
		// consumerIds must be set before parcelling. Reading the length of the default null array
		// throws NullPointerException.
		parcel.writeInt(consumerIds.length);
		parcel.writeStringArray(consumerIds);
		parcel.writeInt(consumerCount);
	}
}
