/*
 * Runs a repeating java.util.Timer job alongside a TaskHandler, which asks for message counts and
 * reports them through tickListener. schedule always cancels any previous timer first, so one
 * instance owns at most one timer.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.os.Handler;

import com.nd.commplatform.NdCallbackListener;

import java.util.Timer;
import java.util.TimerTask;

public class PeriodicTask
{
	protected Context context;
	protected NdCallbackListener listener;
	protected TimerTask timerTask;
	protected Timer timer;
	protected TaskCondition condition;
	/**
	 * Handler() binds to the looper of the constructing thread, so this object must be created on
	 * a thread that has one.
	 */
	protected Handler handler = new TaskHandler(this);

	protected NdCallbackListener tickListener;

	public PeriodicTask(Context context, NdCallbackListener listener)
	{
		this.context = context;
		this.listener = listener;
		this.tickListener = new ProgressForwarder(this);
	}

	public final void cancel()
	{
		if (this.timerTask != null)
		{
			// Spin until the task reports it was cancelled.
			while (true)
			{
				boolean cancelResult = this.timerTask.cancel();
				if (cancelResult)
				{
					break;
				}
			}

			// Ends the Timer's background thread; both references are cleared so a later cancel
			// does nothing.
			this.timer.cancel();
			this.timerTask = null;
			this.timer = null;
		}
	}

	public final void schedule(int rateMilli, int delayMilli)
	{
		cancel();
		this.timerTask = new PollTask(this);
		this.timer = new Timer();
		// The arguments are swapped relative to Timer.schedule: schedule(60000, 0) starts at once
		// and repeats every 60 seconds.
		this.timer.schedule(this.timerTask, delayMilli, rateMilli);
	}

	public final void setCondition(TaskCondition condition) {
		this.condition = condition;
	}
}
