/*
 * Handles an update-check reply. With resultCode 0 the Integer result picks a logged outcome, and
 * any other resultCode is logged as a network or service error. Afterwards the listener removes
 * itself from owner.pendingCallbacks.
 */
package com.zy.ophonePack;

import android.os.Process;

import com.nd.commplatform.NdCallbackListener;

final class UpdateCallbackListener extends NdCallbackListener {
	final NdSdkHelper owner;

	UpdateCallbackListener(NdSdkHelper helper) {
		owner = helper;
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		if (resultCode == 0)
			switch (((Integer) result).intValue()) {
			case 0: //没有新版本
				System.out.println("没有新版本");
				break;
			case 1: //无SD卡
				System.out.println("无SD卡");
				break;
			case 2: //取消强制更新
				System.out.println("取消强制更新");
				// A cancelled forced update kills this app's own process, so the removal below
				// never takes effect on this path.
				Process.killProcess(Process.myPid());
				break;
			case 3: //取消普通更新
				System.out.println("取消普通更新");
				break;
			case 4: //检测失败
				System.out.println("检测失败");
				break;
			case 5: //强制更新正在下载
				System.out.println("强制更新正在下载");
				break;
			case 6: //普通更新正在下载
				System.out.println("普通更新正在下载");
				break;
			default:
				System.out.println("默认检测失败 resultInt= "
						+ ((Integer) result).intValue());
				break;
		} else {
			System.out.println("网络异常或服务出错");
		}
		owner.pendingCallbacks.remove(this);
	}
}
