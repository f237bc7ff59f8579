/*
 * Defines the public listener interfaces and keeps the static login and pay listeners that
 * platform callbacks notify later. The pay listener is one-shot, because notifyPayResult clears it
 * after one delivery. The login listener stays set until it is replaced.
 */
package com.nd.commplatform;

import com.nd.commplatform.support.ResultCodeMapper;

// 平台对外提供的回调接口
public class NdMiscCallbackListener {

	public interface OnLoginProcessListener {
		/**
		 * 平台登陆结束时回调该函数
		 * 
		 * @param errorCode
		 */
		public void onProcess(int errorCode);
	}
	
	public interface OnPlatformBackground {
		/**
		 * 平台返回到后台时会调用该函数
		 */
		public void onBackground();
	}
	
	public interface OnPayProcessListener {
		/**
		 * @param resultCode
		 *        用户点击购买后，购买操作的详细信息.
		 */
		public void onProcess(int resultCode);
	}
	
	public static OnLoginProcessListener loginListener = null;
	static public void notifyLogin(int status) {
		if (loginListener != null) {
			// The raw status is translated through ResultCodeMapper before it reaches the caller.
			loginListener.onProcess(ResultCodeMapper.mapResultCode(status));
		}
	}
	
	private static OnPayProcessListener payListener = null;
	static public void setPayListener(OnPayProcessListener listener) {
		payListener = listener;
	}
	
	static public void notifyPayResult(int result) {
		if (payListener != null) {
			payListener.onProcess(result);
			// Cleared so that a later result cannot reach the listener of an earlier purchase.
			payListener = null;
		}
	}
}
