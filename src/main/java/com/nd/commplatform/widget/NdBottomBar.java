/*
 * Five-tab bottom bar inflated from a layout, where each clickable tab view carries its index as a
 * tag. A click passes that index to switchTab, which swaps the normal and selected icons from
 * iconTable and tells the content listener. Two badges show counts: the download tab shows
 * installed plus update count, and the new-app tab shows a given total. While tab 3 is selected
 * and its badge is visible, message 100 is posted to the handler after three seconds.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;

public class NdBottomBar extends LinearLayout implements View.OnClickListener {

	public interface OnNewAppVisibility {
		void onVisibilityChanged(boolean visible);
	}

	public interface OnSwitchInnerContentListener {
		void onContentSwitched(int index);
	}

	private int selectedTab = -1;

	// Per tab: [0] normal icon, [1] selected icon
	private static int iconTable[][];
	private OnSwitchInnerContentListener switchListener;
	OnNewAppVisibility newAppListener;
	private TextView badgeView;
	private Handler handler = new BottomBarHandler(this);
	private int installedCount = 0, updateCount = 0;
	TextView newAppBadge;

	static {
		iconTable = new int[5][2];
		iconTable[0][0] = DrawableIds.nd3Mainpage1;
		iconTable[0][1] = DrawableIds.nd3Mainpage2;
		iconTable[1][0] = DrawableIds.nd3Mainfriend1;
		iconTable[1][1] = DrawableIds.nd3Mainfriend2;
		iconTable[2][0] = DrawableIds.nd3Mainmessage1;
		iconTable[2][1] = DrawableIds.nd3Mainmessage2;
		iconTable[3][0] = DrawableIds.nd3Maingame1;
		iconTable[3][1] = DrawableIds.nd3Maingame2;
		iconTable[4][0] = DrawableIds.nd3Mainmore1;
		iconTable[4][1] = DrawableIds.nd3Mainmore2;
	}

	/**
	 * Tabs 0, 1 and 4 use the parent of their icon as the clickable view; tabs 2 and 3 are the
	 * layouts that also hold the badges.
	 */
	public NdBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(HORIZONTAL);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		View frameView = inflater.inflate(LayoutIds.nd3BottomBar, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(frameView, params);

		bindTab(ViewIds.nd3HomeImage, 0);
		bindTab(ViewIds.nd3FriendImage, 1);

		RelativeLayout downloadTabView = (RelativeLayout) findViewById(ViewIds.nd3MessageLayout);
		downloadTabView.setTag(2);
		downloadTabView.setOnClickListener(this);
		badgeView = (TextView) downloadTabView.findViewById(ViewIds.nd3MessageCount);

		RelativeLayout newAppTabView = (RelativeLayout) findViewById(ViewIds.nd3GameLayout);
		newAppTabView.setTag(3);
		newAppTabView.setOnClickListener(this);
		newAppBadge = (TextView) newAppTabView.findViewById(ViewIds.nd3GameCount);

		bindTab(ViewIds.nd3MoreImage, 4);
	}

	/**
	 * Resets the old tab's icon, highlights the new one, notifies only when notify is set, then
	 * records the index. It expects child i of nd3Bottombar to be tab i; tabs 2 and 3 find their
	 * icon by id, the others use their first child. Selecting the current tab again does nothing.
	 */
	private void switchTab(int checkIndex, boolean notify) {
		if (selectedTab != checkIndex) {
			LinearLayout layout = (LinearLayout) findViewById(ViewIds.nd3Bottombar);
			int count = layout.getChildCount();
			if (selectedTab != -1 && selectedTab < count) {
				ImageView iv2;
				if (2 == selectedTab) {
					iv2 = (ImageView) layout.getChildAt(selectedTab)
							.findViewById(ViewIds.nd3MessageImage);
				} else if (3 == selectedTab) {
					iv2 = (ImageView) layout.getChildAt(selectedTab)
							.findViewById(ViewIds.nd3GameImage);
				} else {
					ViewGroup l2 = (ViewGroup) layout
							.getChildAt(selectedTab);
					iv2 = (ImageView) l2.getChildAt(0);
				}
				iv2.setImageResource(getIconRes(selectedTab, false));
			}

			// An index outside 0 to 4 stops here after the old icon was reset, so selectedTab
			// keeps its old value and no listener is called.
			if (checkIndex < 0 || checkIndex >= 5)
				return;

			if (checkIndex < count) {
				ImageView iv1;
				if (2 == checkIndex) {
					iv1 = (ImageView) layout.getChildAt(checkIndex)
							.findViewById(ViewIds.nd3MessageImage);
				} else if (3 == checkIndex) {
					iv1 = (ImageView) layout.getChildAt(checkIndex)
							.findViewById(ViewIds.nd3GameImage);
				} else {
					ViewGroup v1 = (ViewGroup) layout.getChildAt(checkIndex);
					iv1 = (ImageView) v1.getChildAt(0);
				}
				iv1.setImageResource(getIconRes(checkIndex, true));
			}

			if (switchListener != null && notify) {
				switchListener.onContentSwitched(checkIndex);
			}
			selectedTab = checkIndex;

			scheduleNewAppHide();
		}
	}

	private static int getIconRes(int checkIndex, boolean highlight) {
		return iconTable[checkIndex][highlight ? 1 : 0];
	}

	private void bindTab(int imageId, int tabId) {
		ViewParent bar = ((ImageView) findViewById(imageId)).getParent();
		((View) bar).setTag(tabId);
		((View) bar).setOnClickListener(this);
	}

	/**
	 * Unlike a click, this selects without notifying the content listener.
	 */
	public final void selectTab(int i) {
		switchTab(i, false);
	}

	/**
	 * cancelScheduledHide removes any message posted here.
	 */
	private void scheduleNewAppHide() {
		if (selectedTab == 3 && newAppBadge.getVisibility() == View.VISIBLE) {
			handler.sendEmptyMessageDelayed(100, 3000L);
		}
	}

	/**
	 * Zero or less hides the badge but keeps its space, and the listener hears only when the badge
	 * is shown, never when it is hidden.
	 */
	public final void setNewAppCount(int total) {
		if (newAppBadge == null)
			return;
		if (total <= 0) {
			newAppBadge.setVisibility(View.INVISIBLE);
		} else {
			newAppBadge.setText(String.valueOf(total));
			newAppBadge.setVisibility(View.VISIBLE);
			if (newAppListener != null) {
				newAppListener.onVisibilityChanged(true);
			}
		}
		scheduleNewAppHide();
	}

	public final void setNewAppVisibilityListener(
			OnNewAppVisibility listener) {
		newAppListener = listener;
	}


	public final void setSwitchInnerContentListener(
			OnSwitchInnerContentListener listener) {
		switchListener = listener;
	}

	@Override
	public void onClick(View v) {
		Integer tab = (Integer) v.getTag();
		if (tab != null) {
			switchTab(tab.intValue(), true);
		}
	}

	/**
	 * When badgeView is null nothing is stored. Otherwise the badge shows the sum, so 2 installed
	 * and 3 updates shows 5.
	 */
	public final void setBadgeCounts(int installed, int update) {
		if (badgeView == null)
			return;
		installedCount = installed;
		updateCount = update;

		int total = installedCount + updateCount;
		if (total <= 0) {
			badgeView.setVisibility(View.INVISIBLE);
		} else {
			badgeView.setText(String.valueOf(total));
			badgeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Zeroes the installed count and keeps the update count: from (2, 3) the badge shows 3.
	 */
	public final void showUpdateBadge() {
		setBadgeCounts(0, updateCount);
	}

	/**
	 * Zeroes the update count: from (2, 3) the badge shows 2.
	 */
	public final void clearUpdateBadge() {
		setBadgeCounts(installedCount, 0);
	}

	/**
	 * A new array, installed count first, so callers cannot change the stored counts.
	 */
	public final int[] getBadgeCounts() {
		return new int[] { installedCount, updateCount };
	}

	public final void cancelScheduledHide() {
		handler.removeMessages(100);
	}

}
