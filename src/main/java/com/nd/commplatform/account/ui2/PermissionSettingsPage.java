/*
 * Edits the add-friend permission through three option rows, each paired with a check-mark view,
 * plus a pay-password switch. Showing the page hides all marks and loads the current settings
 * through a PermissionLoadCallback in slot 1. Clicking an option shows its mark and saves the
 * value 0, 1 or 2. setPayPasswordEnabled sends a 1 or 0 flag. Both saves put their callback in
 * slot 2, calling replaceCallback between updateShowCount(false) and updateShowCount(true).
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NDCanPayPassword;
import com.nd.commplatform.entry.NdAddFriendPermission;
import com.nd.commplatform.entry.NdPermission;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PermissionSettingsPage extends NdFrameInnerContent {
	protected View permissionAnyoneOption;
	protected View permissionFriendOption;
	protected View permissionNobodyOption;
	
	protected View anyoneCheck;
	protected View friendCheck;
	protected View nobodyCheck;
	
	CompoundButton passwordSwitch;
	
	/**
	 * Option clicks do nothing while this is null, and this class never assigns it.
	 */
	NdPermission permission;
	
	public PermissionSettingsPage(Context context) {
		super(context);
	}
	
	// Marks the clicked option as checked and saves the add-friend permission (0, 1 or 2).
	static void onPermissionOptionClicked(PermissionSettingsPage page, View view) {
		if (page.permission != null) {
			View check = null;
			if (view == page.permissionAnyoneOption) {
				check = page.anyoneCheck;
			} else if (view == page.permissionFriendOption) {
				check = page.friendCheck;
			} else if (view == page.permissionNobodyOption) {
				check = page.nobodyCheck;
			}
			// If the clicked view matches no option, check stays null and showOnly hides every
			// mark.
			page.showOnly(check);
			
			PermissionSaveCallback callback = new PermissionSaveCallback(page);
			page.updateShowCount(false);
			page.replaceCallback(2, callback);
			page.updateShowCount(true);
			
			View checked = page.getCheckedOption();
			// The saved value is read back from whichever mark is visible after showOnly:
			// anyoneCheck gives 0, friendCheck 1, nobodyCheck 2, and no visible mark falls through
			// to 1.
			int type = checked == page.anyoneCheck ? 0 : 1;
			int permissionType = checked == page.nobodyCheck ? 2 : type;
			
			NdPermission newPermission = new NdPermission();
			NdAddFriendPermission addFriendPermission = new NdAddFriendPermission();
			addFriendPermission.setPermission(permissionType);
			newPermission.setAddFriendPermission(addFriendPermission);
			
			CommPlatformFacade.getInstance();
			CommPlatformFacade.updateFriendPermission(newPermission, page.getContext(), callback);
		}
	}
	
	static void setPayPasswordEnabled(PermissionSettingsPage page, boolean enabled) {
		PermissionToggleCallback callback = new PermissionToggleCallback(page, enabled);
		page.updateShowCount(false);
		page.replaceCallback(2, callback);
		page.updateShowCount(true);
		
		// enabled true sends 1 and false sends 0.
		NDCanPayPassword password = new NDCanPayPassword(!enabled ? 0 : 1);
		
		CommPlatformFacade.getInstance();
		CommPlatformFacade.verifyPayPassword(password, page.getContext(), callback);
	}
	
	final View getCheckedOption() {
		// Marks are tested in the order anyone, friend, nobody, so the first visible one wins; the
		// result is null when all three are hidden.
		return anyoneCheck.getVisibility() == View.VISIBLE ?
			anyoneCheck
			: friendCheck.getVisibility() == View.VISIBLE ?
			friendCheck
				: nobodyCheck.getVisibility() == View.VISIBLE ?
				nobodyCheck
				: null;
	}
	
	/**
	 * Hides all three marks, then shows target if it is non-null, so at most one mark is left
	 * visible.
	 */
	private void showOnly(View target) {
		anyoneCheck.setVisibility(View.GONE);
		friendCheck.setVisibility(View.GONE);
		nobodyCheck.setVisibility(View.GONE);
		
		if (target != null)
			target.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Static access to showOnly for other classes in the package.
	 */
	static void showCheck(PermissionSettingsPage page, View target) {
		page.showOnly(target);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3MorePermission, null);
	}

	@Override
	protected final void prepareLayout() {
		needsRefresh = loading = true;
		label = getContext().getString(StringIds.nd3MorePermissionTitle);
		keepAlive = false;
		title = getContext().getString(StringIds.nd3Complete);
		clickListener = new PermissionSaveClickListener(this);
		dismissOnBack = false;
		scrollable = true;
	}
	
	@Override
	protected final void onViewCreated(View rootView) {
		// A single listener instance serves the three option rows and the pay-password switch.
		PasswordToggleClickListener listener = new PasswordToggleClickListener(this);
		
		permissionAnyoneOption = rootView.findViewById(ViewIds.nd3MorePermissionCheck);
		permissionAnyoneOption.setOnClickListener(listener);
		
		permissionFriendOption = rootView.findViewById(ViewIds.nd3MorePermissionYes);
		permissionFriendOption.setOnClickListener(listener);
		
		permissionNobodyOption = rootView.findViewById(ViewIds.nd3MorePermissionNo);
		permissionNobodyOption.setOnClickListener(listener);
		
		anyoneCheck = rootView.findViewById(ViewIds.nd3MorePermissionCheckTip);
		friendCheck = rootView.findViewById(ViewIds.nd3MorePermissionYesTip);
		nobodyCheck = rootView.findViewById(ViewIds.nd3MorePermissionNoTip);

		passwordSwitch = (CompoundButton)rootView.findViewById(ViewIds.ndMorePermissionPayPwdCheck);
		passwordSwitch.setOnClickListener(listener);
	}

	@Override
	protected final void onShowChanged(boolean show, int times) {
		// All marks are hidden on both show and hide, before any load starts.
		anyoneCheck.setVisibility(View.GONE);
		friendCheck.setVisibility(View.GONE);
		nobodyCheck.setVisibility(View.GONE);
		
		if (show) {
			PermissionLoadCallback callback = new PermissionLoadCallback(this);
			updateShowCount(false);
			replaceCallback(1, callback);
			updateShowCount(true);
			
			CommPlatformFacade.getInstance();
			// The load uses slot 1, while option saves and the pay-password call use slot 2.
			CommPlatformFacade.fetchDefaultList(getContext(), callback);
		}
	}
}
