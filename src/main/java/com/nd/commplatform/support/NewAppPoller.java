/*
 * Polls the platform for apps newer than the last one reported and tells a PollListener. start
 * builds a PeriodicTask that fires every minute. Each tick passes message counts to the listener,
 * resets the attempt counter and polls, while retries run through TimerHandler messages 8 seconds
 * apart. lastApp is both the 'since' argument of each query and the value saved in preferences
 * between runs.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppCount;

public class NewAppPoller
{
	Context context;
	PollListener listener;
	int count = 0;
	int last = 0;
	String lastApp = "";
	/**
	 * Attempts since the last minute tick; poll stops querying once this exceeds 3.
	 */
	int failCount = 0;
	Handler handler = new TimerHandler(this);
	private PeriodicTask timer;
	private NdCallbackListener timerListener = new ScrollPositionListener(this);
	NdCallbackListener callbackListener = new NewAppCountListener(this);
	private NdCallbackListener resultListener = new RetryListener(this);

	// Queries new apps once a session exists; otherwise retries after 8 seconds, at most four attempts in total.
	static void poll(NewAppPoller poller)
	{
		// Clearing pending messages first keeps a timer-triggered poll and a queued retry from
		// both running.
		poller.handler.removeMessages(0);
		if (poller.failCount <= 3)
		{
			String sessionId = SessionHelper.getSessionKey(poller.context);
			if (sessionId != null && !sessionId.trim().equals(""))
			{
				String lastApp = poller.lastApp;
				// With nothing stored, the query starts from a fixed early date string; otherwise
				// the stored value is sent as it is.
				String since = lastApp == null || lastApp.trim().equals("") ? "2000-01-01 12:00:00" : lastApp;
				CommPlatformFacade.getInstance().fetchByKey(poller.context, since, poller.callbackListener);
			}
			else
			{
				poller.handler.sendEmptyMessageDelayed(0, 8000L);
			}
			// Counted whether a query was sent or a retry scheduled, so a minute allows four
			// attempts before the next tick resets the count.
			poller.failCount++;
		}
	}

	static void onNewAppResult(NewAppPoller poller, int count, String newestApp)
	{
		// The listener hears only about a changed newest app with a positive count. With a count
		// of zero, lastApp is not updated, so the next query still uses the old value.
		if (!poller.lastApp.equals(newestApp))
		{
			if (count <= 0)
			{
				count = 0;
			}
			if (count > 0)
			{
				poller.lastApp = newestApp;
				poller.listener.onNewAppCount(count);
			}
		}
	}

	private void cancelTimer() {
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		
		handler.removeMessages(0);
	}

	public final void save()
	{
		// An empty value is never written, so a stored value is not overwritten by an empty one.
		if (!lastApp.equals(""))
		{
			SharedPreferences.Editor editor = this.context.getSharedPreferences("sNewAppPref", 0).edit();
			editor.putString("sNewAppItem", lastApp);
			editor.commit();
		}
	}

	public final void start(Context context, PollListener listener)
	{
		// Cancelling first means a repeated start does not leave an older timer running.
		cancelTimer();
		this.context = context;
		this.listener = listener;
		this.timer = new PeriodicTask(this.context, this.timerListener);
		// The first tick comes with no delay, then one every 60 seconds; the arguments are rate,
		// then delay.
		this.timer.schedule(60000, 0);
		this.lastApp = this.context.getSharedPreferences("sNewAppPref", 0).getString("sNewAppItem", "");
		// The first poll comes 8 seconds after start, separately from the timer.
		this.handler.sendEmptyMessageDelayed(0, 8000L);
	}

	public final void stop() {
		cancelTimer();
		// Besides the timer, cancel is called on all three callbacks; a later start creates a new
		// timer but reuses these same listener objects.
		this.callbackListener.cancel();
		this.timerListener.cancel();
		this.resultListener.cancel();
	}

	/** Runs a poll when the delayed message comes. */
	private static final class TimerHandler extends Handler {
		private final NewAppPoller poller;

		TimerHandler(NewAppPoller poller) {
			this.poller = poller;
		}

		@Override
		public void handleMessage(Message msg) {
			NewAppPoller.poll(poller);
		}
	}

	/** Each tick of the minute timer brings the unread user and system message counts, which go to the listener, and starts a fresh round of polls. */
	private static final class ScrollPositionListener extends NdCallbackListener {
		private final NewAppPoller poller;

		ScrollPositionListener(NewAppPoller poller) {
			this.poller = poller;
		}

		@Override
		public void onResult(int code, Object data) {
			if (code == 0 && data != null) {
				poller.listener.onStatus(((int[]) data)[0], ((int[]) data)[1]);
			}
			poller.failCount = 0;
			NewAppPoller.poll(poller);
		}
	}

	/** The server's count of new apps since the last check; a failure tries again in 8 seconds. */
	private static final class NewAppCountListener extends NdCallbackListener {
		private final NewAppPoller poller;

		NewAppCountListener(NewAppPoller poller) {
			this.poller = poller;
		}

		@Override
		public void onResult(int code, Object data) {
			NdNewAppCount count = (NdNewAppCount) data;
			if (code == 0 && count != null) {
				NewAppPoller.onNewAppResult(poller, count.getCount(), count.getAppId());
			} else {
				poller.resultListener.onResult(code, data);
			}
		}
	}

	/** Schedules the next try of a failed poll. */
	private static final class RetryListener extends NdCallbackListener {
		private final NewAppPoller poller;

		RetryListener(NewAppPoller poller) {
			this.poller = poller;
		}

		@Override
		public void onResult(int code, Object data) {
			poller.handler.sendEmptyMessageDelayed(0, 8000L);
		}
	}
}
