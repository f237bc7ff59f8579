/*
 * Handles the balance query reply. Code 0 stores the new balance in activity.amount, and any other
 * code keeps the old value. Both paths stop the timeout timer and task, post a close for the
 * progress dialog and toast the outcome, then show activity.amount in the balance text view.
 */
package com.zy.ophonePack;

import com.nd.dianjin.webservice.WebServiceListener;

import java.util.Timer;
import java.util.TimerTask;

import org.selvano.gamedata.R;

final class QueryBalanceListener
		extends WebServiceListener {
	final DianJinActivity activity;
	private final Timer timer;
	private final TimerTask timeoutTask;

	QueryBalanceListener(DianJinActivity activity, Timer timer,
			TimerTask timeoutTask) {
		this.activity = activity;
		this.timer = timer;
		this.timeoutTask = timeoutTask;
	}

	public void onResponse(int responseCode, Object result) {
		Float amount = (Float) result;
		switch (responseCode) {
		case 0: // 查询余额成功
			System.out.println("点金 查询M币 成功");
			System.out.println("M币余额= " + amount.floatValue());
			activity.amount = amount;
			// Cancelling both stops TimeoutTask from firing after a reply and closing a dialog or
			// toasting failure a second time.
			timer.cancel();
			timeoutTask.cancel();
			DialogUtil.requestCloseDialog();
			DialogUtil.showToast(activity, activity.getString(R.string.dianjin_query_success));
			break;
		default:
			System.out.println("点金 查询M币 失败");
			System.out.println("err responseCode= " + responseCode);
			timer.cancel();
			timeoutTask.cancel();
			DialogUtil.requestCloseDialog();
			DialogUtil.showToast(activity, activity.getString(R.string.dianjin_query_failed));
			break;
		}
		DianJinActivity.updateText(activity, R.id.dianjin_balance_text, String.valueOf(activity.amount));
	}
}
