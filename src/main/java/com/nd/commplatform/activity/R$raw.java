package com.nd.commplatform.activity;

/** Raw resource ids. */
public final class R$raw {

	/**
	 * This is the only raw resource id, and it is read at run time because the field is not final.
	 */
	public static int rawResourceId = 2130968576;

}
