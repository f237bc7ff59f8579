/*
 * Invite-list row that finds its child views by id once inflation ends and exposes them as public
 * fields for the adapter to fill. The fields stay null until onFinishInflate has run, and any id
 * the layout lacks leaves its field null.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

/**
 * Invite row. Platform friends use the title, subtitle and status (invited or checked) views;
 * third-party friends use the name view and the invite button. Both show the avatar.
 */
public class NdInviteFriendListItem extends RelativeLayout {

	public ImageView avatarView;
	public TextView titleView;
	public TextView subtitleView;
	public TextView statusView;
	public TextView nameView;
	public Button actionButton;

	public NdInviteFriendListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All six lookups search this row's own subtree, so the row layout must contain every view
		// that the kind of row in use needs.
		avatarView = (ImageView) findViewById(ViewIds.nd3UserImage);
		titleView = (TextView) findViewById(ViewIds.nd3UserNameTxt);
		subtitleView = (TextView) findViewById(ViewIds.nd3UserContent);
		statusView = (TextView) findViewById(ViewIds.nd3InviteLabel);
		nameView = (TextView) findViewById(ViewIds.nd3NameId);
		actionButton = (Button) findViewById(ViewIds.nd3UserActionBtn);
	}
}
