/*
 * Result handler for a change to the page's password switch, built with the state the switch was
 * moved to. Success shows a toast. Any failure sets the switch to the opposite of targetState
 * before showing the error.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			PermissionSettingsPage

final class PermissionToggleCallback extends NdCallbackListener {

	final PermissionSettingsPage owner;
	private final boolean targetState;

	PermissionToggleCallback(PermissionSettingsPage permissionsettingspage,
			boolean targetState) {
		owner = permissionsettingspage;
		this.targetState = targetState;
	}

	@Override
	public final void onResult(int i, Object obj) {
		owner.updateShowCount(false);
		if (i == 0) {
			ToastHelper.showToast(owner.getContext(),
					StringIds.nd3SubmitSuccess);
		} else {
			// revert the switch to its previous state
			owner.passwordSwitch.setChecked(!targetState);
			ToastHelper.showErrorCode(owner.getContext(), i);
		}
	}
}
