/*
 * Owns the platform frame. attach inflates the frame layout, caches its title bar, spinner,
 * content area and bottom bar, wires the bottom bar's tab switches and starts polling for new
 * apps, so it must run before anything else here. showContent swaps an NdFrameInnerContent into
 * the content area and registers this helper as its frame listener, after which onContentUpdate
 * and onShowCountChanged restyle the frame from that content's fields. Poll results arrive in
 * onNewAppCount and onStatus and go to the bottom bar's badges; release stops the poller and
 * detaches the current content.
 */
package com.nd.commplatform.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.NewAppPoller;
import com.nd.commplatform.support.PollListener;

/**
 * The frame a platform activity shows: title bar, the current panel's content and the bottom bar.
 * Each content says through its frame fields whether it wants the title bar, a back button, a
 * right button and the bottom bar; its show count drives the title bar's spinner. The bottom bar's
 * message badge holds the unread user and system message counts, its game badge the new apps.
 */
public class NdPlatformPanelHelper implements NdFrameInnerContent.OnUpdateContentOuterFrameListener,
		View.OnClickListener, PollListener {

	private View contentView;
	private View titleLayout;
	private NdTitleBar titleBar;
	private View progressBar;
	private ViewGroup panelView;
	private NdBottomBar tabBar;
	/**
	 * The only content that has this helper as its frame listener; a replaced content is detached,
	 * so its later updates cannot restyle the frame.
	 */
	private NdFrameInnerContent current;
	private NewAppPoller newAppPoller;

	public final void attach(Activity activity) {
		contentView = LayoutInflater.from(activity).inflate(LayoutIds.nd3Frame, null);
		titleLayout = contentView.findViewById(ViewIds.nd3TitleBarLayout);
		titleBar = (NdTitleBar) contentView.findViewById(ViewIds.nd3Titlepanel);
		progressBar = contentView.findViewById(ViewIds.nd3TitleBarProgressbar);
		panelView = (ViewGroup) contentView.findViewById(ViewIds.nd3Content);
		tabBar = (NdBottomBar) contentView.findViewById(ViewIds.nd3BottomLayout);
		tabBar.setSwitchInnerContentListener(new SwitchContentListener(this));
		newAppPoller = new NewAppPoller();
		newAppPoller.start(activity, this);
	}

	public final View getContentView() {
		return contentView;
	}

	public final View getPanelView() {
		return panelView;
	}

	public final NdBottomBar getTabBar() {
		return tabBar;
	}

	public final void selectCategory(int category) {
		tabBar.selectTab(category);
	}

	/**
	 * Puts the content in the frame, lays the frame out as the content asks and tells the content
	 * it is shown; position is the id of the panel it replaces (-1 none).
	 */
	public final void showContent(NdFrameInnerContent content, boolean visible, int position) {
		content.inflateContent();
		// Showing the current content again skips the swap, so its views are not removed and
		// re-added. It still gets the listener, the frame update and the visibility call below.
		if (current != content) {
			if (current != null) {
				current.setOuterFrameListener(null);
			}
			panelView.removeAllViews();
			// A view can have only one parent, so a content still attached elsewhere is detached
			// first; addView would throw otherwise.
			if (content.getParent() != null) {
				((ViewGroup) content.getParent()).removeView(content);
			}
			// -1 is MATCH_PARENT for both sizes, so the content fills the panel area.
			panelView.addView(content, new FrameLayout.LayoutParams(-1, -1));
			current = content;
		}
		content.setOuterFrameListener(this);
		content.setPanelHelper(this);
		// This runs after current is set, because onContentUpdate reads current rather than the
		// argument.
		onContentUpdate();
		content.applyVisibility(visible, position);
	}

	@Override
	public final void onContentUpdate() {
		NdFrameInnerContent content = current;
		if (content == null) {
			return;
		}
		// loading: title bar shown; needsRefresh: back button; keepAlive/title/clickListener: the
		// right button; dismissOnBack: bottom bar shown.
		titleLayout.setVisibility(content.loading ? View.VISIBLE : View.GONE);
		titleBar.setTitle(content.label);
		titleBar.setLeftButton(content.needsRefresh,
				contentView.getContext().getString(StringIds.nd3ReturnStr), this);
		titleBar.setRightButton(content.keepAlive, content.title, content.clickListener);
		tabBar.setVisibility(content.dismissOnBack ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onShowCountChanged(boolean show) {
		progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** The title bar's back button does what the back key does. */
	@Override
	public final void onClick(View v) {
		PanelManager.pushParams(null);
	}

	@Override
	public final void onNewAppCount(int count) {
		tabBar.setNewAppCount(count);
	}

	/** The unread user and system message counts. */
	@Override
	public final void onStatus(int userCount, int sysCount) {
		tabBar.setBadgeCounts(userCount, sysCount);
	}

	public final int[] getUnreadCounts() {
		return tabBar.getBadgeCounts();
	}

	public final void clearUserMessageCount() {
		tabBar.showUpdateBadge();
	}

	public final void clearSysMessageCount() {
		tabBar.clearUpdateBadge();
	}

	public final void release() {
		// The field is nulled afterwards, so a second release skips the poller.
		if (newAppPoller != null) {
			newAppPoller.save();
			newAppPoller.stop();
			newAppPoller = null;
		}
		// tabBar and current are used here without a null check on tabBar, so release must follow
		// attach.
		tabBar.cancelScheduledHide();
		if (current != null) {
			current.setOuterFrameListener(null);
			current = null;
		}
	}
}
