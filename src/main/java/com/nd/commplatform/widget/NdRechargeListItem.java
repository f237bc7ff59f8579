/*
 * Recharge row that adds nothing to NdPayRecordListItem, so it has the same four text views built
 * in code.
 */
package com.nd.commplatform.widget;

import android.content.Context;

/**
 * A recharge record row; laid out like a pay record row.
 */
public class NdRechargeListItem extends NdPayRecordListItem {

	public NdRechargeListItem(Context context) {
		super(context);
	}
}
