/*
 * Handles the result of a third-party account bind request for ThirdPartyBindPage. After lowering
 * the page's show count, it shows a toast for any non-zero code. On success it adds a binding,
 * built from the platform id and the entered account name, to the page's bindings and shows a
 * success dialog; both its Yes button and its cancel path end in DialogCancelListener3.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class ThirdAccountCallback extends NdCallbackListener {

    ThirdAccountCallback(ThirdPartyBindPage aThirdPartyBindPage) {
        super();
        this.owner = aThirdPartyBindPage;
    }
	
    @Override
	public final void onResult(int code, Object object) {
		owner.updateShowCount(false);
		if (code != 0) {
			ToastHelper.showErrorCode(owner.getContext(), code);
			return;
		}
		NdThirdAccountTypeInfo info = new NdThirdAccountTypeInfo();
		// Integer.parseInt throws NumberFormatException if the platform id is not a decimal
		// integer, and it does so before the binding is added.
		info.setType(Integer.parseInt(owner.platform.getPlatformId()));
		info.setName(owner.accountInput.getText().toString());
		owner.bindings.add(info);
		Object[] params = { owner.platform.getPlatformName(), owner.accountInput.getText().toString(), CommPlatformFacade.getInstance().getUserToken() };
		String format = owner.getContext().getString(StringIds.nd3MoreAccountSetOtherLoginSuccess, params);
		AlertDialog.Builder dialog = new AlertDialog.Builder(owner.getContext());
		dialog.setMessage(format);
		dialog.setPositiveButton(StringIds.nd3Yes, new DialogCancelClickListener2(this));
		dialog.setOnCancelListener(new DialogCancelListener3(this));
		dialog.show();
	}
    
    private final ThirdPartyBindPage owner;
}
