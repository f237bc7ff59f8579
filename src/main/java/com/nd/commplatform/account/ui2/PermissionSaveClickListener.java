/*
 * Save button handler. It builds an NdPermission from the checked add-friend option and the
 * pay-password switch, registers PermissionSaveCallback2 with the page under key 2, and sends the
 * update through CommPlatformFacade.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NDCanPayPassword;
import com.nd.commplatform.entry.NdAddFriendPermission;
import com.nd.commplatform.entry.NdPermission;

final class PermissionSaveClickListener implements View.OnClickListener {
	final PermissionSettingsPage owner;
	
	PermissionSaveClickListener(PermissionSettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The anyone option sends 0 and the nobody option sends 2; any other checked option keeps
		// the default of 1.
		int addFriendPermittion = 1;
		View checkedItme = owner.getCheckedOption();
		if (checkedItme == owner.anyoneCheck) {
			addFriendPermittion = 0;
		}
		if (checkedItme == owner.nobodyCheck) {
			addFriendPermittion = 2;
		}
		final NdPermission permission = new NdPermission();
		NdAddFriendPermission addFriendP = new NdAddFriendPermission();
		addFriendP.setPermission(addFriendPermittion);
		permission.setAddFriendPermission(addFriendP);
		// A checked switch is sent as 1 and an unchecked one as 0.
		permission.setCanPayPassword(new NDCanPayPassword(owner.passwordSwitch.isChecked() ? 1 : 0));

		final PermissionSaveCallback2 callback = new PermissionSaveCallback2(this);
		owner.updateShowCount(false);
		owner.addCallback(2, callback);
		owner.updateShowCount(true);
		CommPlatformFacade.getInstance();
		CommPlatformFacade.updateFriendPermission(permission, owner.getContext(), callback);
	}
}
