/*
 * Fills a pay record row. The wrapper takes the record, the amount is formatted with two decimals
 * into a localized string, and the subtitle is rendered as HTML.
 */
package com.nd.commplatform.friend2;

import android.text.Html;

import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.widget.NdPayRecordListItem;

import java.text.DecimalFormat;

public class PayRecordHolder extends ListItemTag {

	public NdPayRecordListItem item;

	public PayRecordWrapper source;

	public PayRecordHolder(NdPayRecordListItem item, PayRecordWrapper source) {
		this.item = item;
		this.source = source;
	}

	public final void bind(NdPayRecord record) {
		source.setRecord(record);

		// Two fixed decimals, e.g. 12.5 shows as 12.50.
		DecimalFormat df = new DecimalFormat("0.00");
		item.label.setText(item.getContext().getString(StringIds.nd3MoreConsumesItemTitle));
		item.amount.setText(item.getContext()
				.getString(StringIds.nd3MoreConsumesItemNumber, df.format(source.getAmount())));

		item.title.setText(source.getRecordTitle());

		// Each space becomes an HTML line break, e.g. "a b" becomes "a<br/>b" and renders on two
		// lines.
		String details = source.getRecordSubtitle().replace(" ", "<br/>");
		item.detail.setText(Html.fromHtml(details));
	}
}
