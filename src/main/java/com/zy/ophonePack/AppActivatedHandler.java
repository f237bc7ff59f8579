package com.zy.ophonePack;

import com.nd.dianjin.DianJinPlatform;

	/**
	 * Only DIANJIN_SUCCESS counts as the activation reward being granted; it then refreshes the
	 * balance.
	 */
	final class AppActivatedHandler implements DianJinPlatform.AppActivatedListener {
		final DianJinActivity activity;

		AppActivatedHandler(DianJinActivity activity) {
			this.activity = activity;
		}

		public void onAppActivatedResponse(int responseCode, Float amount) {
			switch (responseCode) {
			case DianJinPlatform.DIANJIN_SUCCESS:// 应用激活奖励获取成功
				System.out.println("点金 应用激活奖励获取 成功");
				// amount is read only on success, where it is expected to be non-null.
				System.out.println("得到M币= " + amount.floatValue());
				activity.queryBalance();
				return;
			default:
				System.out.println("点金 应用激活奖励获取 失败");
				System.out.println("err responseCode= " + responseCode);
			}
		}
	}
