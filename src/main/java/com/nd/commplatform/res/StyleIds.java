/*
 * A table of style resource ids, filled by matching names, so renaming a field leaves it 0 and a
 * style lookup through it finds nothing.
 */
package com.nd.commplatform.res;

/** Style ids, filled by name by {@link ResourceIdLoader}; 0 until loaded or when the resource is missing. */
public final class StyleIds {
	public static int nd3OptionEdittextStyle;
	public static int nd3OptionItemMarginStyle;
	public static int nd3OptionItemPaddingStyle;
	public static int nd3OptionMarginPaddingStyle;
	public static int nd3OptionMarginStyle;
	public static int nd3OptionTextviewStyle;
	/**
	 * The numbered text view styles are separate entries, each looked up by its own name.
	 */
	public static int nd3Textview0;
	public static int nd3Textview1;
	public static int nd3Textview2;
	public static int nd3Textview3;
	public static int nd3Textview4;
	public static int nd3Textview5;
	public static int ndCheckVersionStyle;
	public static int ndGoodsItemStyle;
}
