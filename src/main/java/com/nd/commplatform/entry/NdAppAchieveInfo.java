/*
 * Describes one achievement: id, name, icon, unlock flag and time, detail address, description,
 * reward text and extra info. Accessors read and write the package-private fields directly.
 * writeToParcel flattens all nine fields in declaration order. The address, reward text and extra
 * info have setters but no getters here, so they leave the object only through the parcel or
 * same-package access.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 成就信息结构体
 */
public class NdAppAchieveInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR
    = new AppAchieveInfoCreator();
	String achieveId;
	String achieveName; //成就名称
	String achieveIcon;  //成就图标
	boolean unlocked;    //成就解锁否 true:解锁
	/**
	 * The unlock time is kept as a string, unlike the long used in NdAchieveUnlockInfo, so no date
	 * parsing happens here.
	 */
	String unlockTime;   //解锁时间
	String achieveUrl;   //成就详情地址
	String achieveDesc;  //成就描述
	String rewardText;   //解锁奖励
	String extraInfo;    //CP额外信息
	
	/**
	 * 获取成就id
	 * @return 成就id
	 */
	public final String getAchieveId() {
		return achieveId;
	}
	
	public final void setAchieveId(String achieveId) {
		this.achieveId = achieveId;
	}
	
	public final void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}
	
	/**
	 * 获取成就名称
	 * @return 成就名称
	 */
	public final String getAchieveName() {
		return achieveName;
	}
	
	public final void setAchieveName(String achieveName) {
		this.achieveName = achieveName;
	}
	
	/**
	 * 获取成就图标
	 * @return 成就图标
	 */
	public final String getAchieveIcon() {
		return achieveIcon;
	}
	
	public final void setAchieveIcon(String achieveIcon) {
		this.achieveIcon = achieveIcon;
	}
	
	public final void setUnlockTime(String unlockTime) {
		this.unlockTime = unlockTime;
	}
	
	/**
	 * 成就是否解锁
	 * @return 是否解锁
	 */
	public final boolean isUnlocked() {
		return this.unlocked;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * 获取解锁的时间
	 * @return
	 */
	public final String getUnlockTime() {
		return unlockTime;
	}
	
	public final void setAchieveUrl(String achieveUrl) {
		this.achieveUrl = achieveUrl;
	}
	/**
	 * 获取成就的描述
	 * @return
	 */
	public final String getAchieveDesc() {
		return achieveDesc;
	}
	public final void setAchieveDesc(String achieveDesc) {
		this.achieveDesc = achieveDesc;
	}
	
	public final void setRewardText(String rewardText) {
		this.rewardText = rewardText;
	}
	public final void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(achieveId);
		dest.writeString(achieveName);
		dest.writeString(achieveIcon);
		// unlocked is written as an int, 1 for true and 0 for false, between the icon and time
		// strings. A reader must decode an int at that position.
		dest.writeInt(unlocked ? 1 : 0);
		dest.writeString(unlockTime);
		dest.writeString(achieveUrl);
		dest.writeString(achieveDesc);
		dest.writeString(rewardText);
		dest.writeString(extraInfo);
	}
}
