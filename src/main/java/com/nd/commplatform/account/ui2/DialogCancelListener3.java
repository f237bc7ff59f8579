/*
 * Cancel handler for the bind-success dialog from ThirdAccountCallback. Whether the Yes button or
 * the back key cancels the dialog, it calls PanelManager.pushParams with null.
 */
package com.nd.commplatform.account.ui2;

import android.content.DialogInterface;

import com.nd.commplatform.content.PanelManager;

final class DialogCancelListener3 implements DialogInterface.OnCancelListener {
	
	DialogCancelListener3(ThirdAccountCallback aThirdAccountCallback) {
        super();
        this.owner = aThirdAccountCallback;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface) {
    	PanelManager.pushParams(null);
        return;
    }
    
    private final ThirdAccountCallback owner;
}
