/*
 * Friend picker frame that wraps an NdFriendSectionPanel, created in createContentView and given a
 * FriendChoiceListener in onViewCreated. Each visible show sets the panel up, registers a new
 * SelectionAdapterCallback as FriendObserver and subscribes this frame to invisibility events.
 * onInvisible unregisters that observer only for reason 1, and cancels sorting on the panel for
 * every reason. showSections hands an array of FriendUserInfo to the panel as its items.
 */
package com.nd.commplatform.message.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.friend.NdFriendSectionPanel;
import com.nd.commplatform.friend3.FriendObserver;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdFrameInnerContent.OnInvisibleListener;

public class FriendSectionContent extends NdFrameInnerContent implements                         
        OnInvisibleListener {
    /**
     * Holds the observer registered by the latest visible show; onInvisible passes it to
     * unregisterObserver.
     */
    private FriendObserver listener;

    NdFriendSectionPanel sectionPanel;

    public FriendSectionContent(Context context) {
        super(context);
    }

    public FriendSectionContent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Requires createContentView to have run, since it calls straight into sectionPanel.
     */
    static void showSections(FriendSectionContent content, FriendUserInfo[] sections) {
        content.sectionPanel.setItems(sections);
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        // The inflated panel is kept in sectionPanel, which onViewCreated, showSections and
        // onShowChanged all use afterwards.
        sectionPanel = (NdFriendSectionPanel) layoutInflater
                .inflate(LayoutIds.nd3FriendSectionPanel, null);
        return sectionPanel;
    }

    @Override
    protected final void prepareLayout() {
        Context context = super.getContext();
        loading = true;
        // Unlike ChatRecordView, needsRefresh is false and keepAlive is true here.
        needsRefresh = false;
        label = context.getString(StringIds.nd3FriendMainTitle);
        keepAlive = true;
        this.title = context.getString(StringIds.nd3Yes);
        clickListener = new CloseClickListener(this);
        dismissOnBack = true;
        scrollable = false;
    }

    @Override
    public final void onInvisible(int reason) {
        if (listener != null) {
            if(1 == reason){
                CommPlatformFacade.getInstance();
                CommPlatformFacade.unregisterObserver(listener);
            }
        }
        // The null check covers an onInvisible call before createContentView has made the panel.
        if (sectionPanel != null) {
            sectionPanel.cancelSort();
        }
    }

    @Override
    protected final void onViewCreated(View view) {
        sectionPanel.setChoiceListener(new FriendChoiceListener(this));
        setBackgroundResource(ColorIds.nd3Background);
    }

    @Override
    protected final void onShowChanged(boolean visible, int direction) {
        if (visible) {
            sectionPanel.setUp();
            listener = new SelectionAdapterCallback(this);
            CommPlatformFacade.getInstance();
            // The observer stays registered until onInvisible(1), so the picker follows friend
            // changes while it lives.
            CommPlatformFacade.registerObserver(listener);
            setOnInvisibleListener(this);
        }
    }
}
