/*
 * Completes a nickname change started by NameChangeClickListener. It clears the edit page's busy
 * indicator, then on success records the submitted name as the page's current name, toasts, and
 * calls PanelManager.pushParams with null; on failure it toasts the error code.
 */
package com.nd.commplatform.friend.ui;

import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class NameChangeCallback extends NdCallbackListener {
	final NameChangeClickListener owner;
	private final String newName;

	NameChangeCallback(NameChangeClickListener owner, String newName) {
		this.owner = owner;
		this.newName = newName;
	}

	@Override
	public final void onResult(int error, Object data) {
		owner.owner.updateShowCount(false);
		if (error == 0) {
			owner.owner.name = newName;
			Toast.makeText(owner.owner.getContext(),
					StringIds.nd3SubmitSuccess, Toast.LENGTH_SHORT).show();
			PanelManager.pushParams((PanelParams) null);
		} else {
			ToastHelper.showErrorCode(owner.owner.getContext(), error);
		}
	}
}
