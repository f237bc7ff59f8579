/*
 * Applies a loaded NdPermission to a PermissionSettingsPage: the add-friend value chooses which
 * check view is shown, and the pay-password state sets the switch.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAddFriendPermission;
import com.nd.commplatform.entry.NdPermission;
import com.nd.commplatform.support.ToastHelper;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			PermissionSettingsPage

final class PermissionLoadCallback extends NdCallbackListener {

	final PermissionSettingsPage owner;

	PermissionLoadCallback(PermissionSettingsPage permissionsettingspage) {
		owner = permissionsettingspage;
	}

	@Override
	public final void onResult(int i, Object obj) {
		NdPermission ndpermission = (NdPermission) obj;
		owner.updateShowCount(false);
		// A failing code only shows the error, then falls through and still stores obj as the
		// page's permission. A success with null returns early and leaves the stored permission
		// unchanged.
		if (i != 0) {
			ToastHelper.showErrorCode(owner.getContext(), i);
		} else if (ndpermission == null) {
			return;
		} else {
			NdAddFriendPermission ndaddfriendpermission = ndpermission
					.getAddFriendPermission();
			if (ndaddfriendpermission != null) {
				// Value 0 selects anyoneCheck and 2 selects nobodyCheck; any other value, such as
				// 1, keeps friendCheck.
				View selected = owner.friendCheck;
				if (ndaddfriendpermission.getPermission() == 0) {
					selected = owner.anyoneCheck;
				}
				if (ndaddfriendpermission.getPermission() == 2) {
					selected = owner.nobodyCheck;
				}
				PermissionSettingsPage.showCheck(owner, selected);
			}
			if (ndpermission.getCanPayPassword() != null) {
				// State 1 checks the switch; any other state unchecks it.
				owner.passwordSwitch.setChecked(ndpermission
						.getCanPayPassword().getState() == 1);
			}
		}
		owner.permission = ndpermission;
	}
}
