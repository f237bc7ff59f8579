/*
 * Carries one user's leaderboard row as seven strings, with score and level kept as text, and
 * flattens them into a Parcel that UserRankInfoCreator reads back field by field. The region can
 * be set and is parceled, but it has no getter.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户排行信息
 * 
 */
public class NdUserRankInfo implements Parcelable{
	String id;
	String name;
	String avatarUrl;
	String score;

	String level;
	String region;
	String remark;

	final public String getId() {
		return id;
	}

	final public void setId(String id) {
		this.id = id;
	}

	final public String getName() {
		return name;
	}

	final public void setName(String name) {
		this.name = name;
	}

	final public String getAvatarUrl() {
		return avatarUrl;
	}

	final public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	final public String getScore() {
		return score;
	}

	final public void setScore(String score) {
		this.score = score;
	}

	public int describeContents() {
		return 0;
	}

	final public String getLevel() {
		return level;
	}

	final public void setLevel(String level) {
		this.level = level;
	}

	final public String getRemark() {
		return remark;
	}

	final public void setRegion(String region) {
		this.region = region;
	}

	final public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The seven strings go out in declaration order, and UserRankInfoCreator reads them in this
	 * exact order, so adding a field means changing both sides.
	 */
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(avatarUrl);
		out.writeString(score);
		out.writeString(level);
		out.writeString(region);
		out.writeString(remark);
	}

	public static final Parcelable.Creator CREATOR = new UserRankInfoCreator();

}
