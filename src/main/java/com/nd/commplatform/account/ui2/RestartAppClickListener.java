/*
 * Yes-button handler for the restart dialog from ButtonClickListener2. It clears the saved
 * credential, starts the app's launch activity and then kills the current process.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;

final class RestartAppClickListener implements DialogInterface.OnClickListener {

	RestartAppClickListener(AccountMenuPage aAccountMenuPage) {
        super();
        this.owner = aAccountMenuPage;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
		CommPlatformFacade.getInstance();
        CommPlatformFacade.clearSavedCredential(owner.getContext());
		Intent localIntent = new Intent();
		// The start request goes through PanelManager's activity before killProcess runs, so the
		// relaunch is issued before this process ends.
		localIntent = owner.getContext().getPackageManager().getLaunchIntentForPackage(owner.getContext().getPackageName());
		localIntent.setFlags(67108864);
		PanelManager.getActivity().startActivity(localIntent);
		Process.killProcess(Process.myPid());
	}
	
	private final AccountMenuPage owner;
}
