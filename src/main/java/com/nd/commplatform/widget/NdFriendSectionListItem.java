/*
 * Row view for a friend list: after inflation it wraps the section label's parent as a Header that
 * can be hidden as one unit. It also picks out the NdUserListItem child, so the adapter can fill
 * both through public fields.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

/**
 * A friend row of the A-Z list: an optional letter header above a user row.
 */
public class NdFriendSectionListItem extends LinearLayout {

	/** The letter header: its view and the letter's text. */
	public static final class Header {
		private final View view;
		public final TextView label;

		Header(TextView label) {
			// Visibility is set on the label's parent, so the whole layout around the label is
			// shown or hidden with it; the label must already have a parent when the Header is
			// built.
			this.view = (View) label.getParent();
			this.label = label;
		}

		public void setVisibility(int visibility) {
			view.setVisibility(visibility);
		}
	}

	public Header header;
	public NdUserListItem userItem;

	public NdFriendSectionListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		header = new Header((TextView) findViewById(ViewIds.nd3FriendSectionRl));
		// Only direct children are scanned. If several are NdUserListItem the last one wins, and
		// if none is, userItem stays null.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof NdUserListItem) {
				userItem = (NdUserListItem) getChildAt(i);
			}
		}
	}
}
