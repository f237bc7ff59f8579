/*
 * Rebuilds an NdAppAchieveInfo from a Parcel by reading nine values in a fixed order, which must
 * match the order in which the object was written.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class AppAchieveInfoCreator implements
		Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		NdAppAchieveInfo info = new NdAppAchieveInfo();
		info.achieveId = in.readString();
		info.achieveName = in.readString();
		info.achieveIcon = in.readString();
		// The unlocked flag travels as an int: any nonzero value, such as 1, becomes true, and 0
		// becomes false.
		info.unlocked = in.readInt() != 0;
		info.unlockTime = in.readString();
		info.achieveUrl = in.readString();
		info.achieveDesc = in.readString();
		info.rewardText = in.readString();
		info.extraInfo = in.readString();
		return info;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
