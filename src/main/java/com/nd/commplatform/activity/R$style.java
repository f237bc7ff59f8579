/*
 * Holds fourteen integer style ids as public, non-final static fields, so readers get the current
 * value at run time rather than an inlined constant.
 */
package com.nd.commplatform.activity;

/** Style resource ids. */
public final class R$style {

	/**
	 * The ids run from 2131230720 to 2131230733, and none repeats.
	 */
	public static int styleResourceIdA = 2131230726;
	public static int styleResourceIdB = 2131230730;
	public static int styleResourceIdC = 2131230731;
	public static int styleResourceIdD = 2131230728;
	public static int styleResourceIdE = 2131230729;
	public static int styleResourceIdF = 2131230727;
	public static int styleResourceIdG = 2131230720;
	public static int styleResourceIdH = 2131230721;
	public static int styleResourceIdI = 2131230722;
	public static int styleResourceIdJ = 2131230723;
	public static int styleResourceIdK = 2131230724;
	public static int styleResourceIdL = 2131230725;
	public static int styleResourceIdM = 2131230733;
	public static int styleResourceIdN = 2131230732;

}
