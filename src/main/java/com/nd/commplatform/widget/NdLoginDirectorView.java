/*
 * Frame content shown in place of a page that needs login: a centred not-logged-in tip with a
 * login button, and frame fields that ask for no title bar, a visible bottom bar and no scrolling.
 * Each time it is shown it clears pending handler messages, zeroes attempts and posts message 0.
 * isReady reads the platform login state, onReady refreshes the panel, onFail and the button both
 * reload this content, and retry posts message 0 again after 500 ms.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.res.StringIds;

/**
 * Stands in for a tab that needs a logged-in user. When shown it waits a little for a login that
 * may still be under way; once logged in the panel is rebuilt with the tab's real page, otherwise
 * the login starts. Its button starts the login again.
 */
public class NdLoginDirectorView extends NdFrameInnerContent implements View.OnClickListener {

	int attempts;
	private final Handler handler = new LoginDirectorHandler(this);

	public NdLoginDirectorView(Context context) {
		super(context);
	}

	static boolean isReady() {
		return CommPlatformFacade.isLoggedIn();
	}

	final void onReady() {
		PanelManager.refreshPanel();
	}

	final void onFail() {
		PanelManager.reloadContent(this);
	}

	final void retry() {
		handler.sendEmptyMessageDelayed(0, 500L);
	}

	@Override
	protected View createContentView(LayoutInflater layoutinflater) {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView tip = new TextView(context);
		tip.setText(StringIds.nd3SdkErrorHasNotLogin);
		layout.addView(tip);
		Button login = new Button(context);
		login.setText(StringIds.nd3AccountLoginTitle);
		login.setOnClickListener(this);
		layout.addView(login);
		return layout;
	}

	@Override
	protected void prepareLayout() {
		loading = false;
		dismissOnBack = true;
		scrollable = false;
	}

	@Override
	protected void onViewCreated(View view) {
	}

	@Override
	protected void onShowChanged(boolean flag, int showFromCreate) {
		// Removing message 0 first means a hide, or a second show, cancels any check or retry
		// still queued, so at most the one new message is pending.
		handler.removeMessages(0);
		if (flag) {
			attempts = 0;
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onClick(View v) {
		PanelManager.reloadContent(this);
	}
}
