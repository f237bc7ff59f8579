/*
 * Handles the SMS request that PhoneSubmitListener starts. On code 0 it passes the entered number
 * on as the "number" extra of new params keyed 4005 and replaces the current panel with 1103. The
 * number is re-read from the input when the result arrives, not taken from the request.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			PhoneSubmitListener

final class PhoneCodeCallback extends NdCallbackListener {

	final PhoneSubmitListener owner;

	PhoneCodeCallback(PhoneSubmitListener phonesubmitlistener) {
		owner = phonesubmitlistener;
	}

	@Override
	public final void onResult(int i, Object obj) {
		owner.owner.updateShowCount(false);
		if (i == 0) {
			PanelParams panelparams = new PanelParams(4005, (byte) 0);
			panelparams.putExtra("number",
					owner.owner.descriptionInput.getText().toString());
			PanelManager.replacePanel(1103, panelparams);
		} else {
			ToastHelper.showToast(owner.owner.getContext(),
					StringIds.nd3MoreBindNumberBindFailure);
		}
	}
}
