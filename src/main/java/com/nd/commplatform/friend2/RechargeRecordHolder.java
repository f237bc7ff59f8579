/*
 * Fills a recharge record row from the wrapper. It shows the amount to two decimals followed by a
 * localized unit, the status as the title, and the time with spaces turned into HTML line breaks.
 */
package com.nd.commplatform.friend2;

import android.text.Html;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.entry.NdReChargingRecord;
import com.nd.commplatform.widget.NdRechargeListItem;

import java.text.DecimalFormat;

public class RechargeRecordHolder extends ListItemTag {

	public NdRechargeListItem item;

	public RechargeRecordWrapper wrapper;

	public RechargeRecordHolder(NdRechargeListItem item, RechargeRecordWrapper wrapper){
		this.item = item;
		this.wrapper = wrapper;
	}

	public final void bind(NdReChargingRecord data) {
		wrapper.setRecord(data);

		// E.g. an amount of 3 shows as "3.00" before the unit.
		DecimalFormat df = new DecimalFormat("0.00");
		item.label.setText(item.getContext().getString(StringIds.nd3MoreRechargesItemTitle));
		item.amount.setText(df.format(wrapper.getAmount())
				+ item.getContext().getString(StringIds.nd3MoreRechargesItemUnit));		

		item.title.setText(wrapper.getTitle());

		// The time text must not be null; e.g. "a b" renders on two lines.
		String details = wrapper.getDate().replace(" ", "<br/>"); 
		item.detail.setText(Html.fromHtml(details));
	}
}
