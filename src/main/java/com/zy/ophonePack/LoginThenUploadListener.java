/*
 * Login listener that completes a deferred upload. It carries the two vectors from
 * UploadConfirmListener and, once login returns code 0, passes them to the helper's uploadAll.
 */
package com.zy.ophonePack;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;

import java.util.Vector;

final class LoginThenUploadListener implements OnLoginProcessListener {
	final UploadConfirmListener owner;
	private final Vector uploadList;
	private final Vector fileList;

	LoginThenUploadListener(UploadConfirmListener listener,
			Vector uploadListener, Vector fileListener) {
		owner = listener;
		uploadList = uploadListener;
		fileList = fileListener;
	}

	@Override
	public void onProcess(int code) {
		switch (code) {
		case 0:// 登录成功
			System.out.println("登录成功");
			// busy is cleared before uploadAll on success as well; on every other code the pending
			// vectors are simply dropped.
			NdSdkHelper.busy = false;
			owner.owner.uploadAll(uploadList, fileList);
			break;
		case -12:// 取消登录
			System.out.println("取消登录");
			NdSdkHelper.busy = false;
			break;
		case -102:// 登录失败
			System.out.println("登录失败");
			NdSdkHelper.busy = false;

			break;
		default:
			System.out.println("默认失败");
			NdSdkHelper.busy = false;
			break;
		}
	}
}
