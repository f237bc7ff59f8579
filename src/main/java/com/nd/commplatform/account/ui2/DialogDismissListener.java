/*
 * Cancel listener for the ThirdAccountAddCallback dialog, reached by back or by the Yes button,
 * which cancels. Either way it calls PanelManager.pushParams with null, as the success paths of
 * RegisterCallback and PasswordResetCallback do.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			ThirdAccountAddCallback

final class DialogDismissListener implements DialogInterface.OnCancelListener {

	final ThirdAccountAddCallback owner;

	DialogDismissListener(ThirdAccountAddCallback thirdaccountaddcallback) {
		owner = thirdaccountaddcallback;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		PanelManager.pushParams((PanelParams) null);
	}
}
