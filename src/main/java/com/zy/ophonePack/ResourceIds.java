/*
 * Exposes the dianjin_dialog layout resource id as a public constant.
 */
package com.zy.ophonePack;

import org.selvano.gamedata.R;

public final class ResourceIds {
	public static final int dialogLayoutId = R.layout.dianjin_dialog;
}
