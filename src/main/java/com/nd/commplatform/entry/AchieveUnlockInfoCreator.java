/*
 * Rebuilds an NdAchieveUnlockInfo from a Parcel by reading the id string, the long unlock time and
 * the description string, in the order the writer must use.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class AchieveUnlockInfoCreator implements
		Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		NdAchieveUnlockInfo info = new NdAchieveUnlockInfo();
		info.achieveId = in.readString();
		info.unlockTime = in.readLong();
		info.unlockDesc = in.readString();
		return info;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
