/*
 * Handles the reply to saving permission settings and always calls updateShowCount(false) first.
 * On success it shows a fixed toast and calls PanelManager.pushParams(null); on failure it shows
 * the error code.
 */
package com.nd.commplatform.account.ui2;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class PermissionSaveCallback2 extends NdCallbackListener {
	final PermissionSaveClickListener owner;
	
	PermissionSaveCallback2(PermissionSaveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object content) {
		owner.owner.updateShowCount(false);
		if (code == 0) {
			ToastHelper.showToast(owner.owner.getContext(), StringIds.nd3ErrorCode10000);
			PanelManager.pushParams(null);
		} else {
			ToastHelper.showErrorCode(owner.owner.getContext(), code);
		}
	}
}
