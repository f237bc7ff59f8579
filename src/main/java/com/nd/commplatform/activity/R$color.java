/*
 * Holds thirty integer color ids as public static fields that other code reads by name; the class
 * has no methods, so there is no call order or shared logic beyond these values.
 */
package com.nd.commplatform.activity;

/** Color resource ids. */
public final class R$color {

	/**
	 * The fields are not final, so they are not compile-time constants: readers load the current
	 * value at run time, and an assignment anywhere changes it for every reader.
	 */
	public static int colorResourceIdA = 2131034128;
	public static int colorResourceIdB = 2131034114;
	public static int colorResourceIdC = 2131034123;
	public static int colorResourceIdD = 2131034113;
	public static int colorResourceIdE = 2131034115;
	public static int colorResourceIdF = 2131034130;
	public static int colorResourceIdG = 2131034132;
	public static int colorResourceIdH = 2131034116;
	public static int colorResourceIdI = 2131034133;
	public static int colorResourceIdJ = 2131034131;
	public static int colorResourceIdK = 2131034124;
	public static int colorResourceIdL = 2131034122;
	public static int colorResourceIdM = 2131034126;
	public static int colorResourceIdN = 2131034127;
	public static int colorResourceIdO = 2131034135;
	public static int colorResourceIdP = 2131034141;
	public static int colorResourceIdQ = 2131034134;
	public static int colorResourceIdR = 2131034136;
	public static int colorResourceIdS = 2131034118;
	public static int colorResourceIdT = 2131034139;
	public static int colorResourceIdU = 2131034140;
	public static int colorResourceIdV = 2131034138;
	public static int colorResourceIdW = 2131034137;
	public static int colorResourceIdX = 2131034121;
	public static int colorResourceIdY = 2131034129;
	public static int colorResourceIdZ = 2131034117;
	/**
	 * The thirty values together cover every integer from 2131034112 to 2131034141 exactly once,
	 * so a new entry needs an unused number to keep them unique.
	 */
	public static int colorResourceIdA2 = 2131034112;
	public static int colorResourceIdB2 = 2131034120;
	public static int colorResourceIdC2 = 2131034119;
	public static int colorResourceIdD2 = 2131034125;

}
