/*
 * Builds an alert dialog from the edit-head layout that offers camera, local album and cancel
 * buttons. The container is a vertical column: a blank gap first, then the inflated panel. Every
 * button click goes to an optional outside listener and then closes the dialog.
 */
package com.nd.commplatform.account.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;

final class ActionDialog extends AlertDialog implements View.OnClickListener
{
	private Context context;
	private LayoutInflater inflater;

	private LinearLayout container;
	
	private View.OnClickListener clickListener;

	public ActionDialog(Context context)
	{
		super(context);
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.container = new LinearLayout(this.context);
		container.setOrientation(LinearLayout.VERTICAL);
		// An empty LinearLayout 20 pixels high is added first, so the button panel sits below a
		// fixed gap.
		container.addView(new LinearLayout(this.context), 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 20));
		
		LinearLayout ll = (LinearLayout) this.inflater.inflate(LayoutIds.nd3MoreInfoEditHeadDialog, null);
		ll.findViewById(ViewIds.nd3PzBtn).setOnClickListener(this);
		ll.findViewById(ViewIds.nd3LocalAlbumBtn).setOnClickListener(this);
		ll.findViewById(ViewIds.nd3CancelBtn).setOnClickListener(this);
		
		// The shared layout also has a return button; it is hidden here, so only the three wired
		// buttons act.
		ll.findViewById(ViewIds.nd3Return).setVisibility(View.GONE);
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(ll, 
				llp);
		
		setView(container);
	}
	
	public void setClickListener(View.OnClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) 
	{
		// The listener may be null or never set. The dialog still cancels, so every button closes
		// it.
		if (clickListener != null)
		{
			clickListener.onClick(v);
		}
		this.cancel();
	}
	
	
}
