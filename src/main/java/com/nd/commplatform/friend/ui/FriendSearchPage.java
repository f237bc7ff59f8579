/*
 * Shows the friend list in an NdFriendSectionPanel with a search box above it. When shown, the
 * page disables the box, sets up the panel and registers a FriendTreeCallback with
 * CommPlatformFacade. It also listens for sort start and finish, which disable and re-enable the
 * box. On becoming invisible with code 1 the observer is unregistered, and any pending sort is
 * cancelled. prepareLayout reads the add-button and refresh flags from panel params under key
 * 3014.
 */
package com.nd.commplatform.friend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.friend3.FriendObserver;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class FriendSearchPage extends NdFrameInnerContent implements NdFriendSectionPanel.OnSortedItem,
        NdFrameInnerContent.OnInvisibleListener {
    NdFriendSectionPanel sectionPanel;
    /**
     * A new observer is created on each show, and only the latest one is unregistered in
     * onInvisible.
     */
    private FriendObserver sortCallback;
    EditText searchEdit;

    /**
     * Replaces the panel's items with the given array.
     */
    static void showFriends(FriendSearchPage page, FriendUserInfo[] friends) {
        page.sectionPanel.setItems(friends);
    }

    @Override
    protected final void onViewCreated(View view) {
        this.searchEdit = (EditText) view.findViewById(ViewIds.nd3FriendSearchEdit);
        // Each text change goes to a SearchTextWatcher that holds this page.
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.sectionPanel = (NdFriendSectionPanel) findViewById(ViewIds.nd3FriendPanel);
        this.sectionPanel.setChoiceListener(new ChoiceItemListener(this));
        setBackgroundResource(ColorIds.nd3Background);
    }

    @Override
    public final void onSortStarted() {
        this.searchEdit.setEnabled(false);
    }

    @Override
    public final void onInvisible(int i) {
        // The observer is released only for code 1, while the sort is cancelled for any code. The
        // null check covers the panel not yet being set by onViewCreated.
        if (this.sortCallback != null && 1 == i) {
            CommPlatformFacade.getInstance();
            CommPlatformFacade.unregisterObserver(this.sortCallback);
        }
        if (this.sectionPanel != null) {
            this.sectionPanel.cancelSort();
        }
    }

    public FriendSearchPage(Context context) {
        super(context);
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(LayoutIds.nd3Myfriend, null, false);
    }

    @Override
    protected final void prepareLayout() {
        // "key-1" decides whether the add-friend button is shown, "key-2" the refresh flag
        PanelParams params = PanelManager.getParams(3014);
        Boolean showButton;
        boolean booleanValue;
        // A missing params object or a missing key-1 both default to true, so the button shows
        // unless key-1 is explicitly false.
        if (params != null && (showButton = (Boolean) params.getExtra("key-1")) != null) {
            booleanValue = showButton;
        } else {
            booleanValue = true;
        }
        PanelParams refreshParams = PanelManager.getParams(3014);
        boolean refresh;
        if (refreshParams != null) {
            Boolean refreshFlag = (Boolean) refreshParams.getExtra("key-2");
            refresh = refreshFlag != null ? refreshFlag.booleanValue() : false;
            // Params are taken only after both keys are read, since taking them first would lose
            // key-2. A missing key-2 means no refresh.
            PanelManager.takeParams(3014);
        } else {
            refresh = false;
        }
        Context context = super.getContext();
        this.loading = true;
        this.needsRefresh = refresh;
        this.label = context.getString(StringIds.nd3MyFriendTitle);
        if (booleanValue) {
            this.keepAlive = true;
            this.title = context.getString(StringIds.nd3StrangerAddFriend);
            this.clickListener = new InviteClickListener(this);
        } else {
            // Without the button, title and clickListener are left unassigned here.
            this.keepAlive = false;
        }
        this.dismissOnBack = true;
        this.scrollable = false;
    }

    @Override
    protected final void onShowChanged(boolean shown, int i) {
        if (shown) {
            // The box stays disabled until onSortFinished re-enables it.
            this.searchEdit.setEnabled(false);
            this.sectionPanel.setUp();
            this.sortCallback = new FriendTreeCallback(this);
            this.sectionPanel.setSortedListener(this);
            CommPlatformFacade.getInstance();
            CommPlatformFacade.registerObserver(this.sortCallback);
            setOnInvisibleListener(this);
        }
        // Focus is cleared and the keyboard hidden on both show and hide.
        this.searchEdit.clearFocus();
        PanelManager.hideKeyboard();
    }

    public FriendSearchPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onSortFinished() {
        this.searchEdit.setEnabled(true);
    }
}
