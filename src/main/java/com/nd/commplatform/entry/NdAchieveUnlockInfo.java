/*
 * Holds an achievement unlock record and writes its id, unlock time and description to a Parcel in
 * that order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdAchieveUnlockInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR
    = new AchieveUnlockInfoCreator();
	String achieveId;
	long unlockTime;
	String unlockDesc;
	
	public final String getAchieveId() {
		return achieveId;
	}
	public final void setAchieveId(String unlockDesc) {
		this.achieveId =  unlockDesc;
	}
	
	public final long getUnlockTime() {
		return unlockTime;
	}

	public final String getUnlockDesc() {
		return unlockDesc;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(achieveId);
		// The time is written as a long between the two strings. Changing this order would
		// misalign every field read after it.
		parcel.writeLong(unlockTime);
		parcel.writeString(unlockDesc);
	}
}
