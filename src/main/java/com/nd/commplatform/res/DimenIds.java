/*
 * A table of public static int fields, one for each dimension resource. ResourceIdLoader fills
 * them by matching names, so a renamed field stays 0. Zero is never a valid resource id, so
 * reading a size through a field that was not filled fails at lookup.
 */
package com.nd.commplatform.res;

/** Dimension ids, filled by name by {@link ResourceIdLoader}; 0 until loaded or when the resource is missing. */
public final class DimenIds {
	public static int nd3BindPhonenumberPaddingTop;
	public static int nd3BtnTextSize;
	public static int nd3DividerHeight;
	public static int nd3ImageSize;
	public static int nd3ItemDivider;
	public static int nd3ItemHeight;
	public static int nd3LogoutTextSize;
	public static int nd3MarginSize;
	public static int nd3NetworkErrorContentTextSize;
	public static int nd3NetworkErrorTipTextSize;
	public static int nd3OptionItemMarginLeft;
	public static int nd3OptionMarginTop;
	public static int nd3PayPasswordTipTextSize;
	public static int nd3PayServiceTextSize;
	public static int nd3PayTipTextSize;
	public static int nd3PlatformImageSize;
	public static int nd3PlatformImageSizeLarge;
	public static int nd3PlatformPaddingSize;
	public static int nd3PortraitAddTextSize;
	public static int nd3RecordsTimeTextSize;
	public static int nd3RecordsTitleTextSize;
	public static int nd3RegisterAgreementTextSize;
	public static int nd3RegisterSendsmsTextSize;
	/**
	 * Looked up by this name as it stands, like the other fields.
	 */
	public static int nd20;
	public static int ndAboutSize;
	public static int ndGoodsDetailSize;
	public static int ndGoodsFlagH;
	public static int ndGoodsFlagW;
}
