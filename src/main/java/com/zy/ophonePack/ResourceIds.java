package com.zy.ophonePack;

public final class ResourceIds {
	/**
	 * Layout resource id for the dialog; it must match the built resource table.
	 */
	public static final int dialogLayoutId = 2130903040;
}
