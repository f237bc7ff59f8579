/*
 * A Runnable that applies a deferred show or hide of one entry's content through the navigator's
 * panel helper. It then hides the tab bar when the current tab's stack holds more than one entry
 * or no tab is selected. It does nothing while PanelManager has no Activity.
 */
package com.nd.commplatform.content;

import android.view.View;

import java.util.Stack;

final class ContentVisibilityTask implements Runnable {
	final /* package */PanelNavigator owner;

	private final boolean visible;
	private final PanelEntry contentHolder;
	private final int position;

	/* package */ContentVisibilityTask(PanelNavigator owner,
			PanelEntry contentHolder, boolean visible, int position) {
		this.owner = owner;
		this.contentHolder = contentHolder;
		this.visible = visible;
		this.position = position;
	}

	@Override
	public final void run() {
		if (PanelManager.getActivity() != null) {
			owner.panelHelper.showContent(contentHolder.getContent(), visible,
					position);
			Stack<?> stack = owner.getStack(owner.currentTab);
			// For example, tab 0 with two stacked entries hides the bar, while one entry leaves it
			// unchanged, because this task never shows the bar.
			if (stack != null && (stack.size() > 1 || owner.currentTab < 0)) {
				if (owner.panelHelper.getTabBar() != null) {
					owner.panelHelper.getTabBar().setVisibility(View.GONE);
				}
			}
		}
	}
}
