/*
 * Confirm button of the dialog shown for an already bound third-party account. It sends the
 * account's type and name through CommPlatformFacade.fetchUserRecord. A
 * ThirdAccountUnbindCallback, registered as a global callback of the content, handles the answer.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class ThirdAccountBindDialogListener implements DialogInterface.OnClickListener {

	private final NdThirdAccountTypeInfo info;
	final ThirdPlatformClickListener owner;

	ThirdAccountBindDialogListener (ThirdPlatformClickListener tplistener, NdThirdAccountTypeInfo info) {
		owner = tplistener;
		this.info = info;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ThirdPartyBindContent bindContent = owner.owner;
		// The type is sent as a decimal string, and the callback parses the type string it gets
		// back into a number.
		String type = "" + info.getType();
		String userNickname = info.getName();
		ThirdAccountUnbindCallback thirdAccountUnbindCallback = new ThirdAccountUnbindCallback(bindContent);
		bindContent.addGlobalCallback(thirdAccountUnbindCallback);
		bindContent.updateShowCount(false);
		CommPlatformFacade.getInstance();
		CommPlatformFacade.fetchUserRecord(bindContent.getContext(), type,
				userNickname, thirdAccountUnbindCallback);
		bindContent.updateShowCount(true);
		dialog.cancel();
	}
}
