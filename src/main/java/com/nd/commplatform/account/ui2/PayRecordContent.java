/*
 * Read-only detail view for a single pay record handed over through PanelManager. The six text
 * views are looked up once. On each show the panel reads the params under key 1001, removes the
 * "record" extra, fills the views from it, and takes the params. Hiding changes nothing.
 */
package com.nd.commplatform.account.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdPayRecord;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class PayRecordContent extends NdFrameInnerContent
{
	public PayRecordContent(Context context)
	{
		super(context);
	}

	protected TextView orderSerialView;
	protected TextView productIdView;
	protected TextView productNameView;
	protected TextView payTimeView;
	protected TextView countView;
	protected TextView amountView;

	@Override
	protected final View createContentView(LayoutInflater inflater)
	{
		return inflater.inflate(LayoutIds.nd3MoreConsumeDetail, null);
	}

	@Override
	protected final void prepareLayout()
	{
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3MoreConsumeDetailTitle);
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onViewCreated(View containerView)
	{
		orderSerialView = (TextView) containerView.findViewById(
				ViewIds.nd3MoreConsumeDetailItemOrder);
		productIdView = (TextView) containerView.findViewById(
				ViewIds.nd3MoreConsumeDetailItemApp);
		productNameView = (TextView) containerView
				.findViewById(ViewIds.nd3MoreConsumeDetailItemProduct);
		payTimeView = (TextView) containerView.findViewById(
				ViewIds.nd3MoreConsumeDetailItemDate);
		countView = (TextView) containerView.findViewById(
				ViewIds.nd3MoreConsumeDetailItemNumber);
		amountView = (TextView) containerView.findViewById(
				ViewIds.nd3MoreConsumeDetailItemMoney);
	}

	@Override
	protected final void onShowChanged(boolean shown, int animationCategory)
	{
		if (shown)
		{
			PanelParams params = PanelManager
					.getParams(1001);
			if (params != null)
			{
				// removeExtra consumes the record, so a later show with the same params finds none
				// and leaves the previous text in place.
				NdPayRecord record = (NdPayRecord) params
						.removeExtra("record");
				if (record != null)
				{
					// The pattern always gives two decimal places; for example, a price of 12.5
					// displays as "12.50".
					DecimalFormat decimalFormat = new DecimalFormat("0.00");
					orderSerialView.setText(record.getOrderId());
					productIdView.setText(record.getPayStatus());
					productNameView.setText(record.getGoodsName());
					payTimeView.setText(record.getPayTime());
					// The count is turned into a String because TextView.setText(int) would treat
					// a number as a resource id.
					countView.setText("" + record.getCount());
					amountView.setText(decimalFormat.format(record.getPrice()));
					// The params are taken only when a record was found; without a record they
					// stay registered under 1001.
					PanelManager.takeParams(1001);
				}
			}
		}
	}
}
