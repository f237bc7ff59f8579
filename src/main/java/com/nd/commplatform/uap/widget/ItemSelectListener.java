/*
 * Dialog item listener that maps the tapped index back to the owner's items array, so handleItem
 * receives the string at that position.
 */
package com.nd.commplatform.uap.widget;

import android.content.DialogInterface;

final class ItemSelectListener
	implements android.content.DialogInterface.OnClickListener
{

	final ExtViewClickListener parent;

	ItemSelectListener(ExtViewClickListener extviewclicklistener){
		parent = extviewclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		parent.owner.handleItem((String)parent.owner.items[i]);
	}
	
}
