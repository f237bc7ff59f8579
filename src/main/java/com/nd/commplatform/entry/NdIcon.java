/*
 * Describes an image source as a type code, a remote address, a local path or an in-memory Bitmap,
 * plus a caching switch. writeToParcel writes type, url and localPath, then the Bitmap as a nested
 * parcelable, then cached as 1 or 0.
 */
package com.nd.commplatform.entry;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class NdIcon implements Parcelable{

	public static final Parcelable.Creator CREATOR = new NdIconCreator();
	
	
	int type = 1; //类型
	String url ; //地址
	boolean cached = true; //是否需要缓存
	String localPath ; //如果是本地图片的路径
	Bitmap bitmap; //把图像直接forward进本包装类
	
	/**
	 * 获取图片的URL地址
	 * @return 
	 */
	public final String getUrl() {
		return url;
	}

	public final void setType(int type) {
		//只接受 0 到 3，其他值忽略
		switch(type){
		case 0:
		case 1:
		case 2:
		case 3:
			// For example, setType(7) keeps the old value, so a new icon stays at type 1.
			this.type = type;
			break;
		}
	}
	/**
	 * 设置bitmap
	 * @param bitmap
	 */
	public final void setBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
	}
	/**
	 * 设置图片的url地址
	 * @param url
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setCached(boolean cached) {
		this.cached = cached;
	}

	public final String getLocalPath() {
		return localPath;
	}

	public final void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final int getType() {
		return type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(type);
		parcel.writeString(url);
		parcel.writeString(localPath);
		parcel.writeParcelable(bitmap, 0);
		// cached is written last as an int, after the Bitmap's parcel data, so readers must take
		// it after the Bitmap.
		parcel.writeInt(cached ? 1:0);
	}
}
