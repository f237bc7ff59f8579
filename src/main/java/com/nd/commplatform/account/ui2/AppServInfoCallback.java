/*
 * Handles the result of an asynchronous request whose payload is an NdAppServProInfo, and reports
 * it on the owning AccountInfoContent.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppServProInfo;
import com.nd.commplatform.support.ToastHelper;

final class AppServInfoCallback extends NdCallbackListener {

	AppServInfoCallback(AccountInfoContent aAccountInfoContent) {
        super();
        this.owner = aAccountInfoContent;
    }
	
    @Override
	public final void onResult(int code, Object object) {
		NdAppServProInfo localNdAppServProInfo = (NdAppServProInfo) object;
		// Lowers the owner's show count before branching, so this runs on success and on failure
		// alike.
		owner.updateShowCount(false);
		// Success needs both a zero code and a non-null result; a zero code with a null object
		// still shows an error toast.
		if ((code == 0) && (localNdAppServProInfo != null))
            owner.tipView.setText(localNdAppServProInfo.getServiceName());
		else
			ToastHelper.showErrorCode(owner.getContext(), code);
	}
	
    private final AccountInfoContent owner;
}
