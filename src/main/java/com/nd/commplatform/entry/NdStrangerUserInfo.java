/*
 * Describes a stranger's profile by combining an NdBaseUserInfo with sex, remark, avatar URL, age
 * and level, and flattens it into a Parcel that StrangerUserInfoCreator reads back in the same
 * order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 陌生人信息
 * 
 */
public class NdStrangerUserInfo implements Parcelable {
	NdBaseUserInfo baseInfo;
	NdSex sex;
	String remark;
	String avatarUrl;
	int age;
	int level;

	final public NdBaseUserInfo getBaseInfo() {
		return baseInfo;
	}

	final public void setAge(int age) {
		this.age = age;
	}

	final public void setBaseInfo(NdBaseUserInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	final public void setSex(NdSex sex) {
		this.sex = sex;
	}

	final public void setRemark(String remark) {
		this.remark = remark;
	}

	final public NdSex getSex() {
		return sex;
	}

	final public void setLevel(int level) {
		this.level = level;
	}

	final public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	final public String getRemark() {
		return remark;
	}

	final public String getAvatarUrl() {
		return avatarUrl;
	}

	public int describeContents() {
		return 0;
	}

	final public int getAge() {
		return age;
	}

	/**
	 * Order matters here: the nested baseInfo goes first via writeParcelable, then sex as a
	 * Serializable enum, then two strings, then age and level as ints; StrangerUserInfoCreator
	 * reads them in exactly this sequence.
	 */
	public void writeToParcel(Parcel out, int arg1) {
		out.writeParcelable(baseInfo, 0);
		out.writeSerializable(sex);
		out.writeString(remark);
		out.writeString(avatarUrl);
		out.writeInt(age);
		out.writeInt(level);
	}

	public static final Parcelable.Creator CREATOR = new StrangerUserInfoCreator();
}
