/*
 * ItemSource that also gives a name and a list of options, both null while no data is bound;
 * FangleHolder hides its gallery on that null.
 */
package com.nd.commplatform.friend2;

public abstract class OptionListSource extends ItemSource {

	public final String getNameSafe() {
		return isEmpty() ? null : getName();
	}

	public abstract String getName();
	
	public abstract void addOption(ListItemInfo option);
	
	public final ListItemInfo[] getOptionsSafe() {
		return isEmpty() ? null : getOptions();
	}
	
	public abstract ListItemInfo[] getOptions();
}
