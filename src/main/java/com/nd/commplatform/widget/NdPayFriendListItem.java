/*
 * Picker row that caches its icon, name and mood views and implements Checkable by forwarding to
 * its check box. That lets a ListView in choice mode mark the chosen row through the row itself.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.res.ViewIds;

/**
 * A friend row of the pay-for-another picker: portrait, name, mood and the mark of the chosen row
 * (the list is single-choice, so the row carries the checked state).
 */
public class NdPayFriendListItem extends RelativeLayout implements Checkable {

	public ImageView avatar;
	public TextView name;
	public TextView status;
	/**
	 * The box is private, so the checked state changes only through the Checkable methods. Those
	 * need onFinishInflate to have run first, since checkMark is null until then.
	 */
	private CheckBox checkMark;

	public NdPayFriendListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatar = (ImageView) findViewById(ViewIds.nd3PayFriendItemIcon);
		name = (TextView) findViewById(ViewIds.nd3PayFriendItemName);
		status = (TextView) findViewById(ViewIds.nd3PayFriendItemMood);
		checkMark = (CheckBox) findViewById(ViewIds.nd3PayFriendItemChecked);
	}

	@Override
	public void setChecked(boolean checked) {
		checkMark.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return checkMark.isChecked();
	}

	@Override
	public void toggle() {
		checkMark.toggle();
	}
}
