/*
 * ItemSource with select, check and action hooks. With no bound data selecting is allowed,
 * checking is not, and performIfBound does nothing.
 */
package com.nd.commplatform.friend2;

public abstract class ToggleSource extends ItemSource {

	public final boolean allowsSelect() {
		return isEmpty() ? true : isSelectable();
	}

	public final boolean allowsCheck() {
		return isEmpty() ? false : isCheckable();
	}

	public final void performIfBound() {
		if (!isEmpty()) {
			performAction();
		}
	}

	public abstract boolean isSelectable();

	public abstract boolean isCheckable();

	public abstract void performAction();
}
