/*
 * Describes an available app update: package name, version name and code, download address, file
 * checksum, change log and update type. Setters store values unchecked. The checksum is set
 * through setMd5 but read through getFileMd5.
 */
package com.nd.commplatform.entry;

public class NdNewAppVersionInfo {
	private String packageName;
	private String versionName;
	private int versionCode;
	private String downloadUrl;
	private String md5;
	private String changelog; //更新日志
	/**
	 * updateType starts at -1 while versionCode starts at 0. getUpdateType returns -1 until
	 * setUpdateType is called.
	 */
	private int updateType = -1;
	public final String getPackageName() {
		return packageName;
	}
	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public final String getChangelog() {
		return changelog;
	}
	public final void setUpdateType(int updateType) {
		this.updateType = updateType;
	}
	public final void setChangelog(String changelog) {
		this.changelog = changelog;
	}
	public final int getVersionCode() {
		return versionCode;
	}
	public final void setMd5(String md5) {
		this.md5 = md5;
	}
	public final String getFileMd5() {
		return md5;
	}
	public final String getVersionName() {
		return versionName;
	}
	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public final String getDownloadUrl() {
		return downloadUrl;
	}
	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public final int getUpdateType() {
		return updateType;
	}
}
