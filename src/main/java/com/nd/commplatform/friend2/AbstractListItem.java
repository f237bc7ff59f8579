/*
 * Adds visibility-aware getters over ItemSource: when isEmpty() is true they return false and null
 * without asking the subclass.
 */
package com.nd.commplatform.friend2;

public abstract class AbstractListItem extends ItemSource {
	
	public final boolean isVisibleChecked() {
		return isEmpty() ? false : isChecked();
	}
	
	public final String getVisibleLabel() {
		return isEmpty() ? null : getLabel();
	}
	
	public abstract boolean isChecked();
	
	public abstract String getLabel();
}
