/*
 * Two-tab message screen: firstTab shows a MessageListPanel and secondTab a MessageListPresenter
 * inside contentContainer. Each panel is created and loaded on the first call of showFirstPanel or
 * showSecondPanel, then reused. unreadCounts holds two counters, index 0 for the first tab and
 * index 1 for the second. Opening a new panel or refreshing the current tab zeroes its counter and
 * clears the matching count in panelHelper. A finished show picks the starting tab from these
 * counts, and a hide destroys the panel of the checked tab.
 */
package com.nd.commplatform.message.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.service.NdNewMessageNotification;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

public class MessageTabView extends NdFrameInnerContent {
    
    /**
     * Index 0 counts the first tab and index 1 the second. It stays null until
     * onPanelHelperChanged or a finished show sets it, and every access here checks for that.
     */
    int[] unreadCounts;
    /**
     * Both dimensions are -1, MATCH_PARENT, and these params are used for every panel added to
     * contentContainer.
     */
    RelativeLayout.LayoutParams fillParams;
    Button actionButton;
    RadioButton firstTab;
    RadioButton secondTab;
    RelativeLayout contentContainer;
    MessageListPanel firstPanel;
    MessageListPresenter secondPanel;
    private RadioGroup tabGroup;
    private Button secondaryButton;
    
    public MessageTabView(Context context) {
        super(context);
        fillParams = new RelativeLayout.LayoutParams(-1, -1);
    }

    // Reloads the list of the selected tab and clears its unread count.
    static void refreshCurrentTab(MessageTabView view) {
        if (view.firstTab.isChecked()) {
            if (view.firstPanel != null) {
                view.firstPanel.pause();
                view.panelHelper.clearUserMessageCount();
                if (view.unreadCounts != null) {
                    view.unreadCounts[0] = 0;
                }
            }
        } else if (view.secondTab.isChecked() && view.secondPanel != null) {
            // setReadCount receives the second count before index 1 is zeroed below.
            if (view.unreadCounts != null) {
                view.secondPanel.setReadCount(view.unreadCounts[1]);
            }
            view.secondPanel.pause();
            view.panelHelper.clearSysMessageCount();
            if (view.unreadCounts != null) {
                view.unreadCounts[1] = 0;
            }
        }
    }

    static void showFirstPanel(MessageTabView view) {
        // contentContainer is emptied, the first panel is built and loaded only on first use, with
        // count 0 cleared then, and a reused panel is simply added again.
        if (view.secondTab != null) {
            view.contentContainer.removeAllViews();
        }
        if (view.firstPanel == null) {
            view.firstPanel = new MessageListPanel(view.superContext());
            view.firstPanel.setContent(view);
            view.firstPanel.loadData(view.firstPanel);
            view.panelHelper.clearUserMessageCount();
            if (view.unreadCounts != null) {
                view.unreadCounts[0] = 0;
            }
        }
        view.contentContainer.addView(view.firstPanel, view.fillParams);
        view.actionButton.setVisibility(View.VISIBLE);
    }

    static void showSecondPanel(MessageTabView view) {
        if (view.firstPanel != null) {
            view.contentContainer.removeAllViews();
        }
        // On first use setReadCount gets unreadCounts[1] before loadData runs and before that
        // count is zeroed.
        if (view.secondPanel == null) {
            view.secondPanel = new MessageListPresenter(view.superContext());
            view.secondPanel.setContent(view);
            if (view.unreadCounts != null) {
                view.secondPanel.setReadCount(view.unreadCounts[1]);
            }
            view.secondPanel.loadData(view.secondPanel);
            view.panelHelper.clearSysMessageCount();
            if (view.unreadCounts != null) {
                view.unreadCounts[1] = 0;
            }
        }
        view.contentContainer.addView(view.secondPanel, view.fillParams);
        // actionButton is visible only while the first tab's panel is shown.
        view.actionButton.setVisibility(View.GONE);
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutIds.nd3MessageMain, null);
    }

    @Override
    protected final void prepareLayout() {
        // loading is false and both title and clickListener are null, unlike the other frames in
        // this package.
        loading = false;
        needsRefresh = false;
        keepAlive = false;
        this.title = null;
        this.clickListener = null;
        dismissOnBack = true;
        scrollable = false;
    }

    @Override
    protected final void onViewCreated(View view) {
        contentContainer = (RelativeLayout) view
                .findViewById(ViewIds.nd3MessageSwitcherRootRl);
        actionButton = (Button) view.findViewById(ViewIds.nd3MessageRefreshBtn);
        actionButton
                .setOnClickListener(new ViewClickListener(this));
        secondaryButton = (Button) view
                .findViewById(ViewIds.nd3SysMessageBtn);
        secondaryButton
                .setOnClickListener(new SettingsClickListener(
                        this));
        tabGroup = (RadioGroup) view.findViewById(ViewIds.nd3MessageTypeGroup);
        firstTab = (RadioButton) view
                .findViewById(ViewIds.nd3MyMsge);
        secondTab = (RadioButton) view
                .findViewById(ViewIds.nd3Msge);
        tabGroup
                .setOnCheckedChangeListener(new TabCheckedListener(
                        this));
    }

    @Override
    protected final void onPanelHelperChanged(NdPlatformPanelHelper ndPlatformPanelHelper) {
        // Replaces unreadCounts with the counters panelHelper returns.
        unreadCounts = ndPlatformPanelHelper.getUnreadCounts();
    }

    @Override
    protected final void onShowChanged(boolean animFinished, int direction) {
        if (animFinished) {
            int[] pendingCounts = NdNewMessageNotification
                    .getLastMessageCounts();
            // Counts from the notification are used when none are held, or when both held counts
            // are 0. For example, held {0,0} with pending {1,4} takes the pending counts, while
            // held {2,0} keeps its own.
            if (unreadCounts == null) {
                unreadCounts = pendingCounts;
            } else if (unreadCounts[0] == 0 && unreadCounts[1] == 0
                    && pendingCounts != null) {
                unreadCounts = pendingCounts;
            }
            boolean showFirstTab;
            if (unreadCounts == null) {
                showFirstTab = true;
            } else {
                int userCount = unreadCounts[0];
                int sysCount = unreadCounts[1];
                // The first tab wins unless only the second count is positive: {0,3} opens the
                // second tab, {2,5} the first, {0,0} the first, and null counts the first.
                showFirstTab = userCount > 0 || sysCount <= 0;
            }
            if (!showFirstTab) {
                secondTab.setChecked(true);
            } else {
                firstTab.setChecked(true);
            }
        } else {
            // On hide only the checked tab's panel is destroyed.
            if (firstTab.isChecked()) {
                firstPanel.destroy();
            } else if (secondTab.isChecked()) {
                secondPanel.destroy();
            }
        }
    }

    private Context superContext() {
        return super.getContext();
    }
}
