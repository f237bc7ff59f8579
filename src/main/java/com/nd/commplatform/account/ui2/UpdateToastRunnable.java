/*
 * Runs on the about page after an update is confirmed. It shows a long loading toast and makes the
 * page's date view visible.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.res.StringIds;

final class UpdateToastRunnable implements Runnable
{
	final UpdateConfirmListener owner;
	
	private final Context context;
	
	UpdateToastRunnable(UpdateConfirmListener owner, final Context context)
	{
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void run() 
	{
		Toast.makeText(context, context.getString(StringIds.nd3VersionUpdateLoading), Toast.LENGTH_LONG).show();
		
		owner.owner.dateView.setVisibility(View.VISIBLE);
	}
}
