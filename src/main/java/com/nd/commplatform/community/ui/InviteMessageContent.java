/*
 * Invite message editor: a text box of at most 300 characters that starts with a default invite
 * line built from a facade value. The frame's send action is set up once in prepareLayout with the
 * send title and an InviteSendClickListener bound to this content. On show, it reads the chosen
 * friend list and an optional description stored under 110 and then takes those parameters. If a
 * description was given, it replaces the text in the box.
 */
package com.nd.commplatform.community.ui;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class InviteMessageContent extends NdFrameInnerContent {

    @Override
	protected final View createContentView(LayoutInflater paramLayoutInflater) {
		return paramLayoutInflater.inflate(LayoutIds.nd3MessageSend, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3InviteThirdplatformFriend);

		// Unlike the friend picker, the send action is enabled from the start.
		keepAlive = true;
		title = getContext().getString(StringIds.nd3Send);
		clickListener = new InviteSendClickListener(this);

		// Back does not dismiss this panel.
		dismissOnBack = false;
		scrollable = true;
	}

    // View
    EditText inviteEdit;

    public InviteMessageContent(Context context) {
        super(context);
    }

    @Override
    protected final void onViewCreated(View contentView) {
        inviteEdit = (EditText) findViewById(ViewIds.nd3MessageContent);
        // No hint is set because the box is prefilled right after this.
        inviteEdit.setHint(null);
        inviteEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                300) });

        // The initial text is built from the account name and is replaced on show when an invite
        // description was passed.
        inviteEdit.setText(getContext().getString(StringIds.nd3Invite91desc,
                CommPlatformFacade.getInstance().getSessionKey()));
    }

    /**
     * Friend list from the parameters. It keeps its previous value when a later show finds none.
     */
    List friends;
    private String inviteDesc;

    NdCallbackListener callback;

    @Override
	protected final void onShowChanged(boolean show, int showCount) {
		if (show) {
			PanelParams param = PanelManager
					.getParams(110);
			if (param != null) {
				friends = (List) param
						.getExtra("ndInviteFriendUserInfo_list");
				inviteDesc = (String) param
						.getExtra("inviteDesc");
			}
			PanelManager.takeParams(110);
		}
		// inviteDesc persists between shows, so every later show resets the box to that text and
		// discards any edits.
		if (show && inviteDesc != null) {
			inviteEdit.setText(inviteDesc);
		}
	}
}
