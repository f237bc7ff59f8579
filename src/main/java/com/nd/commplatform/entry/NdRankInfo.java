/*
 * Carries one leaderboard entry as four strings and flattens them into a Parcel; NdRankInfoCreator
 * is the registered CREATOR that reads them back.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排行榜信息
 * 
 */
public class NdRankInfo implements Parcelable {
	String name;
	String score;
	String extra;
	String time;

	public int describeContents() {
		return 0;
	}

	final public String getName() {
		return name;
	}

	final public void setName(String name) {
		this.name = name;
	}

	final public String getScore() {
		return score;
	}

	final public void setScore(String score) {
		this.score = score;
	}

	final public String getTime() {
		return time;
	}

	final public void setExtra(String extra) {
		this.extra = extra;
	}

	final public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Writes name, score, extra and time in that order, so any reader must consume the four
	 * strings in the same order.
	 */
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(name);
		out.writeString(score);
		out.writeString(extra);
		out.writeString(time);
	}

	public static final Parcelable.Creator CREATOR = new NdRankInfoCreator();
}
