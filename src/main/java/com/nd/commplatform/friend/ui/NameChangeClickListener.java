package com.nd.commplatform.friend.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

/**
 * Submits an edited nickname: the trimmed text goes through fetchFriendPair only if it differs
 * from the page's current name, with a NameChangeCallback registered globally and the busy count
 * raised until that callback lowers it.
 */
final class NameChangeClickListener implements View.OnClickListener {
	final NickEditPage owner;

	NameChangeClickListener(NickEditPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		String newName = owner.nickEdit.getText().toString().trim();
		if (!newName.equals(owner.name)) {
			NameChangeCallback nameChangeCallback = new NameChangeCallback(this, newName);
			owner.addGlobalCallback(nameChangeCallback);
			owner.updateShowCount(true);
			CommPlatformFacade.getInstance().fetchFriendPair(
					owner.uin, newName, owner.getContext(),
					nameChangeCallback);
		}
	}
}
