/*
 * Click handler for the permission settings page. A click on the pay-password switch opens a
 * password dialog, and any other view is passed to the page's option handling. The flag read by
 * CommPlatformFacade.isDebugMode chooses the dialog. When the flag is off, the user sets a new
 * password through InputConfirmListener; when it is on, the user verifies the existing one through
 * PasswordSubmitListener. In both cases the switch changes only in the success callback.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;

final class PasswordToggleClickListener implements View.OnClickListener {
	final PermissionSettingsPage owner;
	
	PasswordToggleClickListener(PermissionSettingsPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (view == owner.passwordSwitch) {
			// A click flips the check box; the switch changes only when the dialog's request succeeds.
			owner.passwordSwitch.toggle();
			CommPlatformFacade.getInstance();
			// PasswordSetCallback turns this flag on after a password is set, so the first use
			// always goes through this set-password branch.
			if (!CommPlatformFacade.isDebugMode()) {
				View inputView = LayoutInflater.from(owner.getContext()).inflate(LayoutIds.nd3PayPasswordCheck, null);
			    ((TextView)inputView.findViewById(ViewIds.nd3PayPasswordCheckText)).setText(StringIds.nd3PayCheckSetPassword);
					EditText editPassword = (EditText)inputView.findViewById(ViewIds.nd3PayPasswordCheckEdit);
					// The plain text input type shows the new password as it is typed.
					editPassword.setInputType(InputType.TYPE_CLASS_TEXT);
				AlertDialog.Builder passwordDialog = new AlertDialog.Builder(owner.getContext());
				passwordDialog.setView(inputView);
				passwordDialog.setPositiveButton(StringIds.nd3Yes,
						new InputConfirmListener(owner, editPassword));
				passwordDialog.setNegativeButton(StringIds.nd3Cancel,
						new DialogCancelListener(owner));
				passwordDialog.show();
			} else {
				View inputView = LayoutInflater.from(owner.getContext()).inflate(LayoutIds.nd3PayPasswordCheck, null);
			    ((TextView)inputView.findViewById(ViewIds.nd3PayPasswordCheckText)).setText(StringIds.ndMorePermissionVerifyPassword);
				// The verify dialog keeps the layout's own input type for the password field.
				EditText editPassword = (EditText)inputView.findViewById(ViewIds.nd3PayPasswordCheckEdit);
				AlertDialog.Builder passwordDialog = new AlertDialog.Builder(owner.getContext());
				passwordDialog.setView(inputView);
				passwordDialog.setPositiveButton(StringIds.nd3Yes,
						new PasswordSubmitListener(owner, editPassword));
				passwordDialog.setNegativeButton(StringIds.nd3Cancel,
						new SetPasswordCancelListener(owner));
				passwordDialog.show();
			}
		} else {
			// Any view other than the switch is handled as one of the page's permission options.
			PermissionSettingsPage.onPermissionOptionClicked(owner, view);
		}
	}
}
