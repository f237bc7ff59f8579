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
			CommPlatformFacade.getInstance();
			if (!CommPlatformFacade.isDebugMode()) {
				View inputView = LayoutInflater.from(owner.getContext()).inflate(LayoutIds.nd3PayPasswordCheck, null);
			    ((TextView)inputView.findViewById(ViewIds.fq)).setText(StringIds.gF);
					EditText editPassword = (EditText)inputView.findViewById(ViewIds.fo);
					editPassword.setInputType(InputType.TYPE_CLASS_TEXT);
				AlertDialog.Builder passwordDialog = new AlertDialog.Builder(owner.getContext());
				passwordDialog.setView(inputView);
				passwordDialog.setPositiveButton(StringIds.kT,
						new InputConfirmListener(owner, editPassword));
				passwordDialog.setNegativeButton(StringIds.bG,
						new DialogCancelListener(owner));
				passwordDialog.show();
			} else {
				View inputView = LayoutInflater.from(owner.getContext()).inflate(LayoutIds.nd3PayPasswordCheck, null);
			    ((TextView)inputView.findViewById(ViewIds.fq)).setText(StringIds.ms);
				EditText editPassword = (EditText)inputView.findViewById(ViewIds.fo);
				AlertDialog.Builder passwordDialog = new AlertDialog.Builder(owner.getContext());
				passwordDialog.setView(inputView);
				passwordDialog.setPositiveButton(StringIds.kT,
						new PasswordSubmitListener(owner, editPassword));
				passwordDialog.setNegativeButton(StringIds.bG,
						new SetPasswordCancelListener(owner));
				passwordDialog.show();
			}
		} else {
			owner.onOptionClick(view);
		}
	}
}
