/*
 * Confirm-button handler for an upload. After cancelling the dialog it uploads both vectors at
 * once when a user is logged in. Otherwise it logs in first with a LoginThenUploadListener, which
 * uploads them on success.
 */
package com.zy.ophonePack;

import android.content.DialogInterface;

import java.util.Vector;

final class UploadConfirmListener implements DialogInterface.OnClickListener {
	final NdSdkHelper owner;

	private final Vector uploadList;
	private final Vector fileList;

	UploadConfirmListener(NdSdkHelper helper, Vector uploads, Vector files) {
		owner = helper;
		uploadList = uploads;
		fileList = files;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (NdSdkHelper.isLoggedIn()) {
			owner.uploadAll(uploadList, fileList);
		} else {
			// busy is set before login2, and LoginThenUploadListener clears it on every login
			// result.
			NdSdkHelper.busy = true;
			DialogUtil.showToast(NdSdkHelper.activity, "上传需要先登录");
			System.out.println("没有登录呢");
			System.out.println("先登录吧");
			owner.login2(new LoginThenUploadListener(this, uploadList,
					fileList));
		}
	}
}
