/*
 * Routes clicks from a BindingStatusContent page to their actions by comparing the clicked view
 * with the owner's fields. The remember box saves the auto-login flag with the facade. The other
 * buttons open panels through PanelManager, some with PanelParams carrying the user token or the
 * owner's bound and pending account lists.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;

final class ActionClickListener implements View.OnClickListener
{
	final BindingStatusContent owner;

	ActionClickListener(BindingStatusContent owner)
	{
		// The byte argument only selects the private constructor and is not stored.
		this(owner, (byte) 0);
	}

	private ActionClickListener(BindingStatusContent owner, byte i)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		// Views are matched by identity, so a click on a view that is not held in one of these
		// owner fields does nothing.
		if (view == owner.rememberCheckBox) {
			boolean checked = owner.rememberCheckBox.isChecked();
			CommPlatformFacade.getInstance().setAutoLogin(checked, owner.getContext());
		} else if (view == owner.actionButton) {
			CommPlatformFacade facade = CommPlatformFacade.getInstance();
			if (facade.isDebugMode()) {
				PanelManager.pushPanel(1109, null);
			} else {
				PanelManager.pushPanel(1117, null);
			}
		} else if (view == owner.switchButton) {
			PanelParams params = new PanelParams(7002, (byte) 0);
			params.putExtra("account", CommPlatformFacade.getInstance().getUserToken());
			PanelManager.pushPanel(1011, params);
		} else if (view == owner.bindButton) {
			// Nothing opens until both lists have been loaded and at least one pending entry
			// exists; an empty bindedList is still allowed.
			if (null == owner.bindedList || null == owner.pendingList
					|| owner.pendingList.size() == 0) {
				return;
			}
			PanelParams params = new PanelParams(4003, (byte) 0);
			params.putExtra("list", owner.pendingList);
			params.putExtra("binded", owner.bindedList);
			PanelManager.pushPanel(1115,
					params);
		} else if (view == owner.unbindButton) {
			CommPlatformFacade facade = CommPlatformFacade.getInstance();
			// The panel chosen depends only on whether the facade reports a user id.
			if (facade.hasUserId()) {
				PanelManager.pushPanel(1103,
						null);
			} else {
				PanelManager.pushPanel(
						1105, null);
			}
		}		
	}
}
