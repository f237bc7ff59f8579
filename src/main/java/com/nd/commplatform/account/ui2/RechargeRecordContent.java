/*
 * Shows one recharge record passed in through panel params keyed 1002. On each show it removes the
 * "record" extra and writes the record's time, status and amount into three text views.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class RechargeRecordContent extends NdFrameInnerContent {

	protected TextView serialText;
	protected TextView nameText;
	protected TextView amountText;

	public RechargeRecordContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(LayoutIds.nd3MoreRechargeDetail, null);
	}

	@Override
	protected final void prepareLayout() {
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3MoreRechargeDetailTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View view) {
		serialText = (TextView) view.findViewById(ViewIds.nd3MoreRechargeDetailItemDate);
		nameText = (TextView) view.findViewById(ViewIds.nd3MoreRechargeDetailItemType);
		amountText = (TextView) view.findViewById(ViewIds.nd3MoreRechargeDetailItemMoney);
	}

	@Override
	protected final void onShowChanged(boolean show, int postOrRemove) {
		if (show) {
			PanelParams params = PanelManager.getParams(1002);
			if (params != null) {
				// removeExtra takes the record out, so a later show with the same params finds
				// none and leaves the previous text in place.
				NdReChargingRecord record = (NdReChargingRecord) params.removeExtra("record");
				if (record != null) {
					// The amount always gets two decimals: 5 becomes "5.00" and 0.5 becomes
					// "0.50".
					DecimalFormat df = new DecimalFormat("0.00");
					serialText.setText(record.getTime());
					nameText.setText(record.getStatus());
					amountText.setText(df.format(record.getAmount()));
					// The params are taken only when a record was found; without one they stay
					// registered under 1002.
					PanelManager.takeParams(1002);
				}
			}
		}
	}

}
