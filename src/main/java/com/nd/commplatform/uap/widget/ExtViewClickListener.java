/*
 * Click handler for an NdActivityDescriptionExtView. With one entry in the owner's items it
 * handles that entry directly; otherwise it shows a dialog of all items and hands the chosen one
 * back through ItemSelectListener.
 */
package com.nd.commplatform.uap.widget;

import android.app.AlertDialog;
import android.view.View;

final class ExtViewClickListener implements View.OnClickListener {
	final NdActivityDescriptionExtView owner;

	ExtViewClickListener(NdActivityDescriptionExtView ndactivitydescriptionextview){
		owner = ndactivitydescriptionextview;
	}

	public final void onClick(View view)
	{
		// A single choice skips the dialog entirely.
		if (owner.items.length == 1) {
			owner.handleItem((String)owner.items[0]);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
		builder.setItems(owner.items, new ItemSelectListener(this));
		builder.create().show();
	}
}
