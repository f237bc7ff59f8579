/*
 * Runs on the timer thread, so it cancels its timer and then only posts messages: one closing the
 * registered dialog and one toasting query failure.
 */
package com.zy.ophonePack;

import java.util.Timer;
import java.util.TimerTask;

import org.selvano.gamedata.R;

final class TimeoutTask
		extends TimerTask {
	final DianJinActivity activity;
	private final Timer timer;

	TimeoutTask(DianJinActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	public final void run() {
		System.out.println("计时结束");
		timer.cancel();
		DialogUtil.requestCloseDialog();
		DialogUtil.showToast(activity, activity.getString(R.string.dianjin_query_failed));
	}
}
