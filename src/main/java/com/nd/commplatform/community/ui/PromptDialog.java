/*
 * AlertDialog offering album, camera, return and cancel buttons from an inflated layout placed
 * under a 20-pixel spacer. Each button click is first forwarded to the listener given to
 * setClickListener, if any, and then cancels the dialog, so every button also dismisses it.
 */
package com.nd.commplatform.community.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;

final class PromptDialog extends AlertDialog implements View.OnClickListener {
	private Context context;
	private LinearLayout container;
	private LayoutInflater inflater;

	private View.OnClickListener clickListener;

	public PromptDialog(Context context) {
		super(context);
		this.context = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);

		LinearLayout top = new LinearLayout(this.context);
		// The height 20 is in pixels, not density-independent units.
		LinearLayout.LayoutParams topParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 20);
		container.addView(top, topParam);

		LinearLayout list = (LinearLayout) inflater.inflate(LayoutIds.nd3MoreInfoEditHeadDialog,
				null);

		// These ids match the ones NavigationClickListener dispatches on.
		list.findViewById(ViewIds.nd3LocalAlbumBtn).setOnClickListener(this);
		list.findViewById(ViewIds.nd3PzBtn).setOnClickListener(this);
		list.findViewById(ViewIds.nd3Return).setOnClickListener(this);
		View v = list.findViewById(ViewIds.nd3CancelBtn);
		// Forced visible here, whatever visibility the layout gives it.
		v.setVisibility(View.VISIBLE);
		v.setOnClickListener(this);
		LinearLayout.LayoutParams bodyParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bodyParam.gravity = Gravity.CENTER_HORIZONTAL;
		container.addView(list, bodyParam);

		setView(container);
	}

	/**
	 * The listener may be null; then clicks only dismiss the dialog.
	 */
	public final void setClickListener(View.OnClickListener l) {
		clickListener = l;
	}

	@Override
	public final void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		cancel();
	}
}
