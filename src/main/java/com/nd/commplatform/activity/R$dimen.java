/*
 * Holds twenty-eight integer dimension ids as public static fields that other code reads by name;
 * there are no methods, state changes or call order.
 */
package com.nd.commplatform.activity;

/** Dimension resource ids. */
public final class R$dimen {

	/**
	 * Values are not in field order: A is 2131165191 while H holds the lowest, 2131165184, so
	 * nothing may assume that alphabetical position matches numeric order.
	 */
	public static int dimenResourceIdA = 2131165191;
	public static int dimenResourceIdB = 2131165185;
	public static int dimenResourceIdC = 2131165186;
	public static int dimenResourceIdD = 2131165192;
	public static int dimenResourceIdE = 2131165188;
	public static int dimenResourceIdF = 2131165189;
	public static int dimenResourceIdG = 2131165190;
	public static int dimenResourceIdH = 2131165184;
	public static int dimenResourceIdI = 2131165200;
	public static int dimenResourceIdJ = 2131165199;
	public static int dimenResourceIdK = 2131165187;
	public static int dimenResourceIdL = 2131165206;
	public static int dimenResourceIdM = 2131165198;
	public static int dimenResourceIdN = 2131165197;
	public static int dimenResourceIdO = 2131165196;
	public static int dimenResourceIdP = 2131165193;
	public static int dimenResourceIdQ = 2131165195;
	public static int dimenResourceIdR = 2131165194;
	public static int dimenResourceIdS = 2131165201;
	public static int dimenResourceIdT = 2131165205;
	public static int dimenResourceIdU = 2131165204;
	public static int dimenResourceIdV = 2131165202;
	public static int dimenResourceIdW = 2131165203;
	public static int dimenResourceIdX = 2131165211;
	public static int dimenResourceIdY = 2131165210;
	public static int dimenResourceIdZ = 2131165209;
	/**
	 * With A2 and B2 the set spans 2131165184 to 2131165211, each number used once; like every
	 * field here they are mutable statics, not inlined constants.
	 */
	public static int dimenResourceIdA2 = 2131165208;
	public static int dimenResourceIdB2 = 2131165207;

}
