/*
 * Dispatches clicks on the rows of an AccountMenuPage by comparing the clicked view, by identity,
 * with the page's item fields. Each account row pushes its own panel id onto PanelManager with no
 * params. The about row instead opens a dialog whose Yes button goes to RestartAppClickListener
 * and whose Cancel button goes to CancelClickListener. Views that match none of the fields are
 * ignored.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.res.StringIds;

final class ButtonClickListener2 implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		// Because the comparison is by identity, the listener must be attached to the exact view
		// objects held in the owner's fields; the first matching branch wins.
		if (view == this.owner.accountItem)
			PanelManager.pushPanel(1108, null);
		else if (view == this.owner.passwordItem)
			PanelManager.pushPanel(1102, null);
		else if (view == this.owner.phoneItem)
			PanelManager.pushPanel(1110, null);
		else if (view == this.owner.emailItem)
			PanelManager.pushPanel(1114, null);
		else if (view == this.owner.realNameItem)
			PanelManager.pushPanel(1113, null);
		else if (view == this.owner.nicknameItem)
			PanelManager.pushPanel(602, null);
		else if (view == this.owner.avatarItem)
			PanelManager.pushPanel(1119, null);
		else if (view == this.owner.logoutItem)
			PanelManager.pushPanel(1120, null);
		else {
			if (view == this.owner.aboutItem) {
				AccountMenuPage page = owner;
				// The dialog's title, message and button labels all come from the owner's context
				// resources.
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(page.getContext());
				String selectServer = page.getContext().getResources().getString(StringIds.ndUpdateDebugModel);
				localBuilder.setTitle(selectServer);
				String restartTip = page.getContext().getResources().getString(StringIds.nd3Restart);
				localBuilder.setMessage(restartTip);
				String positive = page.getContext().getResources().getString(StringIds.nd3Yes);
				DialogInterface.OnClickListener localOnClickListener = new RestartAppClickListener(page);
				localBuilder.setPositiveButton(positive, localOnClickListener);
				String cancel = page.getContext().getResources().getString(StringIds.nd3Cancel);
				DialogInterface.OnClickListener localOnClickListener2 = new CancelClickListener(page);
				localBuilder.setNegativeButton(cancel, localOnClickListener2);
				localBuilder.show();
			}
		}
	}

	ButtonClickListener2(AccountMenuPage aAccountMenuPage) {
        super();
        this.owner = aAccountMenuPage;
    }
	
    private final AccountMenuPage owner;
}
