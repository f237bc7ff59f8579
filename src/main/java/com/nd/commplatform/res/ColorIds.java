/*
 * A table of public static int fields, one for each color resource. ResourceIdLoader fills them by
 * matching names, so renaming a field leaves it 0. Zero is never a valid resource id, so any use
 * of a field before loading, or of one whose resource is missing, fails when the color is looked
 * up.
 */
package com.nd.commplatform.res;

/** Color ids, filled by name by {@link ResourceIdLoader}; 0 until loaded or when the resource is missing. */
public final class ColorIds {
	public static int nd3AccountRegisterAgreementColor;
	public static int nd3Background;
	public static int nd3BalanceColor;
	public static int nd3Black;
	public static int nd3Blue;
	public static int nd3BtnFontColor;
	public static int nd3ConformPayFontColor;
	public static int nd3DarkBlue;
	public static int nd3DarkColor;
	public static int nd3FontColor;
	public static int nd3Hint;
	public static int nd3ListViewDivider;
	public static int nd3ListViewItemBg1;
	public static int nd3ListViewItemBg2;
	public static int nd3NetworkErrorColor;
	public static int nd3OrchidColor;
	public static int nd3PayColor;
	public static int nd3PortraitAddColor;
	public static int nd3RechargePayRecordBgColor;
	public static int nd3RecordsTimeBgColor1;
	public static int nd3RecordsTimeBgColor2;
	public static int nd3RecordsTimeColor;
	public static int nd3RecordsTitleColor;
	public static int nd3Red;
	public static int nd3RegistGreementBg;
	public static int nd3UserSettingHintColor;
	public static int nd3White;
	public static int ndBtnFontColor;
	public static int ndFontColor;
	public static int ndGreen;
	/**
	 * Though named as an image, it sits in the color table and so is looked up as a color
	 * resource.
	 */
	public static int nd3ListBlankImage;
}
