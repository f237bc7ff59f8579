/*
 * Click handler and renderer for one property row: subclasses supply the icon, title and click
 * action, and updateView draws them into the attached NdAppPropertyItem.
 */
package com.nd.commplatform.widget;

import android.view.View;

import com.nd.commplatform.support.GrayscaleUtil;

public class NdAppPropertyHolder implements View.OnClickListener {
	protected String key;
	private NdAppPropertyItem item;

	/**
	 * Stored for subclasses to use in performAction.
	 */
	public final void setKey(String key) {
		this.key = key;
	}

	protected void performAction() {
	}
	
	@Override
	public void onClick(View v) {
		performAction();
	}

	/**
	 * Subclasses override both resource ids; the defaults of 0 are passed straight to getDrawable
	 * and setText.
	 */
	protected int getIconResId() {
		return 0;
	}

	protected int getTitleResId() {
		return 0;
	}

	public final void setItem(NdAppPropertyItem item) {
		this.item = item;
	}

	// A disabled entry shows a grayscale icon, hides the arrow and ignores clicks
	public final void updateView(boolean enabled) {
		// Nothing is drawn until setItem has attached a row.
		if (item == null) {
			return;
		}
		if (!enabled) {
			item.icon.setImageDrawable(GrayscaleUtil.toGrayscale(item
					.getResources().getDrawable(getIconResId())));
			item.title.setText(getTitleResId());
			item.arrow.setVisibility(View.INVISIBLE);
			item.setOnClickListener(null);
		} else {
			item.icon.setImageDrawable(item.getResources().getDrawable(
					getIconResId()));
			item.title.setText(getTitleResId());
			item.arrow.setVisibility(View.VISIBLE);
			item.setOnClickListener(this);
		}
	}
}
