/*
 * Rebuilds an NdUserInfo from a Parcel, mirroring NdUserInfo.writeToParcel field for field.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements
	Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		NdUserInfo info = new NdUserInfo();
		// Fields are assigned directly rather than through the setters, so flags is restored as
		// written and neither the nickname check nor the empty-address default is applied.
		info.flags = in.readInt();
		info.userId = in.readString();
		info.nickName = in.readString();
		info.signature = in.readString();
		info.birthday = in.readString();
		info.hometown = in.readString();
		info.sex = (NdSex) in.readSerializable();
		info.address = in.readString();
		info.provinceCode = in.readString();
		info.cityCode = in.readString();
		info.company = in.readString();
		info.phone = in.readString();
		info.email = in.readString();
		return info;
	}

	public final Object[] newArray(int size) {
		return null;
	}
}
