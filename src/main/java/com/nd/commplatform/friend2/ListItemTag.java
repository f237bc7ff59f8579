/*
 * Base tag for list row holders, carrying the row's adapter position and whether real item data is
 * bound to it; PagedListHelper.onClick only acts on selected tags.
 */
package com.nd.commplatform.friend2;

/**
 * @brief Item holder base class.
 */
public class ListItemTag {
	private boolean selected = false;
	private int position = 0;
	
	public final void setPosition(int position) {
		this.position = position;
	}
	public final void setSelected(boolean sel) {
		selected = sel;
	}
	
	public final int getPosition() {
		return position;
	}
	public final boolean isSelected() {
		return selected;
	}
}
