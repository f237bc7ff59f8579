/*
 * Syncs one account-type checkbox into the content's checkedIds, then refreshes the content's save
 * state.
 */
package com.nd.commplatform.community.ui;

import android.widget.CompoundButton;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class AccountTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ThirdAccountInfoContent content;

	private final NdThirdAccountTypeInfo info;

	AccountTypeCheckListener(final ThirdAccountInfoContent content,
			final NdThirdAccountTypeInfo info) {

		this.content = content;
		this.info = info;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			content.checkedIds.add(Integer.valueOf(info.getType()));
		} else {
			// remove(Object) drops one match per call, so looping until it returns false clears
			// every duplicate of this type. The boxed Integer makes the removal go by value, not
			// by index.
			while (true) {
				if (!content.checkedIds
						.remove(Integer.valueOf(info.getType()))) {
					break;
				}
			}
		}
		content.updateSaveState();
	}
}
