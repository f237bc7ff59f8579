package com.nd.commplatform.friend.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * On each edit, filters the search page's section panel by the full current text. Edits made while
 * the search field is disabled leave the filter as it is, and the before and after hooks are
 * empty.
 */
final class SearchTextWatcher implements TextWatcher {
	final FriendSearchPage owner;

	SearchTextWatcher(FriendSearchPage owner) {
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (owner.searchEdit.isEnabled()) {
			owner.sectionPanel.filter(s.toString());
		}
	}
}
