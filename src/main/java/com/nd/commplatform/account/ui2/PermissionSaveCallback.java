/*
 * Reports the result of a permission save on a PermissionSettingsPage. After lowering the page's
 * show count, it shows the submit-success toast for code 0 and the error-code toast for any other
 * code; obj is not read.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			PermissionSettingsPage

final class PermissionSaveCallback extends NdCallbackListener {

	final PermissionSettingsPage owner;

	PermissionSaveCallback(PermissionSettingsPage permissionsettingspage) {
		owner = permissionsettingspage;
	}

	@Override
	public final void onResult(int i, Object obj) {
		owner.updateShowCount(false);
		if (i == 0) {
			ToastHelper.showToast(owner.getContext(),
					StringIds.nd3SubmitSuccess);
		} else {
			ToastHelper.showErrorCode(owner.getContext(), i);
		}
	}
}
