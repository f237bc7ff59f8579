/*
 * Public accessors use other names than the fields: the uin is stored in userId and the checksum
 * in signature. writeToParcel writes the three strings, each possibly null, in field order, so
 * CREATOR must read them back in that same order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户基本信息: uin, nick name and the portrait checksum, parcelled in that order.
 */
public class NdBaseUserInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new NdBaseUserInfoCreator();
	String userId;
	String nickName;
	String signature;

	public final String getUin() {
		return userId;
	}

	public final void setUin(String uin) {
		this.userId = uin;
	}

	public final String getNickName() {
		return nickName;
	}

	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public final String getCheckSum() {
		return signature;
	}

	public final void setCheckSum(String checkSum) {
		this.signature = checkSum;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(userId);
		out.writeString(nickName);
		out.writeString(signature);
	}
}
