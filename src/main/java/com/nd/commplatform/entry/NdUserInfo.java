/*
 * Holds a user's editable profile and tracks, in a flag mask, which of the nickname, phone and
 * email were set. It flattens everything into a Parcel that UserInfoCreator reads back in the same
 * order. Province and city names are looked up on demand from the stored codes through AreaCsv.
 */
package com.nd.commplatform.entry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.widget.AreaCsv;

/**
 * 用户信息
 * 
 */
public class NdUserInfo implements Parcelable {
	String userId;
	String nickName;
	String signature;
	String birthday;
	String hometown;
	NdSex sex;

	String address;
	String provinceCode;
	String cityCode;
	String company;

	String phone;
	String email;

	/**
	 * Bit mask of fields that were set: 1 for nickname, 2 for phone, 4 for email. Setters only add
	 * bits, so setting phone to null later keeps bit 2.
	 */
	int flags = 0;

	private void addFlag(int bit) {
		flags |= bit;
	}

	final public String getProvince(Context context) {
		return AreaCsv.getInstance(context).getNameById(provinceCode);
	}

	final public void setSex(NdSex sex) {
		this.sex = sex;
	}

	final public String getUserId() {
		return userId;
	}

	final public String getCity(Context context) {
		return AreaCsv.getInstance(context).findName(provinceCode, cityCode);
	}

	final public void setUserId(String userId) {
		this.userId = userId;
	}

	final public String getCompany() {
		return company;
	}

	final public void setCompany(String company) {
		this.company = company;
	}

	final public String getNickName() {
		return nickName;
	}

	final public void setNickName(String nickName) {
		// Names that are null, empty or longer than 20 characters are ignored and leave the old
		// nickname and the flag untouched; a name of exactly 20 characters is accepted and sets
		// bit 1.
		if (nickName != null && nickName.length() > 0 && nickName.length() <= 20) {
			this.nickName = nickName;
			addFlag(1);
		}
	}

	public int describeContents() {
		return 0;
	}

	final public String getSignature() {
		return signature;
	}

	final public void setSignature(String signature) {
		this.signature = signature;
	}

	final public String getBirthday() {
		return birthday;
	}

	final public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	final public String getHometown() {
		return hometown;
	}

	final public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	final public NdSex getSex() {
		return sex;
	}

	final public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	final public String getProvinceCode() {
		return provinceCode;
	}

	final public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	final public String getCityCode() {
		return cityCode;
	}

	final public void setAddress(String address) {
		// A null address is stored as an empty string, so getAddress cannot return null once this
		// setter has run.
		this.address = address == null ? "" : address;
	}

	final public String getAddress() {
		return address;
	}

	final public void setPhone(String phone) {
		this.phone = phone;
		if (phone != null) {
			addFlag(2);
		}
	}

	final public String getPhone() {
		return phone;
	}

	final public void setEmail(String email) {
		this.email = email;
		if (email != null) {
			addFlag(4);
		}
	}

	final public String getEmail() {
		return email;
	}

	public void writeToParcel(Parcel out, int arg1) {
		// flags goes first, and UserInfoCreator reads it first, before the other fields. Those
		// reads bypass the setters, so the nickname length check is not applied again.
		out.writeInt(flags);

		out.writeString(userId);
		out.writeString(nickName);
		out.writeString(signature);
		out.writeString(birthday);
		out.writeString(hometown);
		out.writeSerializable(sex);

		out.writeString(address);
		out.writeString(provinceCode);
		out.writeString(cityCode);
		out.writeString(company);

		out.writeString(phone);
		out.writeString(email);
	}

	public static final Parcelable.Creator CREATOR = new UserInfoCreator();

}
