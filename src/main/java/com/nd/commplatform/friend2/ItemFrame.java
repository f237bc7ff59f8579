/*
 * A FrameLayout that also remembers which PagedListHelper it was made for; it adds no drawing or
 * layout of its own.
 */
package com.nd.commplatform.friend2;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Row container made by PagedListAdapter; it holds the row view as child 0, so a recycled frame
 * gives its row back.
 */
final class ItemFrame extends FrameLayout {
	final PagedListHelper owner;

	ItemFrame(PagedListHelper owner, Context context) {
		super(context);
		this.owner = owner;
	}
}
