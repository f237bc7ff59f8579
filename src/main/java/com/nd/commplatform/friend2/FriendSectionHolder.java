/*
 * User row with an optional section header above it. bindSection shows the header with its label
 * or hides it, then binds the user through BaseUserHolder with the arrow cleared.
 */
package com.nd.commplatform.friend2;

import android.view.View;

import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.widget.NdFriendSectionListItem;

public class FriendSectionHolder extends BaseUserHolder {
	
	private NdFriendSectionListItem item2;
	
	public FriendSectionHolder(NdFriendSectionListItem item, ItemSource source) {
		// The base holder works on the embedded user row, while item2 keeps the whole item so the
		// header can be reached.
		super(item.userItem, source);
		this.item2 = item;
	}
	
	public final void bindSection(FriendUserInfo userInfo, boolean showSection,
			String section) {
		if (showSection) {
			item2.header.label.setText(section);
			item2.header.setVisibility(View.VISIBLE);
		} else {
			item2.header.setVisibility(View.GONE);
		}
		super.bindData(userInfo, false);
	}
}
