/*
 * Shows the order summary and current balance before a virtual-currency purchase, and hosts the
 * pay button. onViewCreated caches the views and attaches PayButtonListener. Each time the frame
 * becomes visible, onShowChanged reloads buyInfo from the pending buy or the current intent and
 * refills the texts. buyInfo has package access and is read by the pay listeners and callbacks
 * when they submit the purchase.
 */
package com.nd.commplatform.virtualpay.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class VirtualPayFrame extends NdFrameInnerContent {

	/**
	 * Null until onShowChanged finds a buy; the pay paths submit nothing while it is null.
	 */
	NdBuyInfo buyInfo;
	private TextView balanceText;
	private View detailPanel;
	private TextView productNameText;
	private TextView quantityText;
	private TextView totalPriceText;
	private TextView titleText;
	private Button confirmButton;

	public VirtualPayFrame(Context context) {
		super(context);
	}

	// Colors the leading run of digits and dots in the text.
	private void applyNumberColor(TextView balance, int numericColor) {
		String text = balance.getText().toString();
		int len = text.length();
		// The value -1 means there is no leading number; otherwise nums ends one past the last
		// leading digit or dot. For "12.50 coins" the loop stops at the space and nums is 5, so
		// "12.50" is colored; for "coins" or empty text nothing changes.
		int nums = -1;
		for (int i = 0; i < len; i++) {
			char c = text.charAt(i);
			if ((c >= '0' && c <= '9') || c == '.') {
				nums = i + 1;
			} else {
				break;
			}
		}
		if (nums > 0) {
			SpannableString ss = new SpannableString(text);
			ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(numericColor)), 0, nums, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			balance.setText(ss);
		}
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutIds.nd3PayTemplate, null);
	}

	@Override
	protected final void prepareLayout() {
		// Unlike PaymentNoticeFrame, this frame turns on loading, refresh and scrolling, and uses
		// the pay title as its label.
		loading = true;
		needsRefresh = true;
		label = getContext().getString(StringIds.nd3PayLabelPayTitle);
		keepAlive = false;
		dismissOnBack = false;
		scrollable = true;
	}

	@Override
	protected final void onShowChanged(boolean visible, int showCount) {
		if (visible) {
			// A pending buy takes priority over the intent's productInfo extra.
			if (PendingBuy.hasPendingBuy()) {
				buyInfo = PendingBuy.getPendingBuyInfo();
			} else {
				try {
					Intent intent = PanelManager.currentIntent();
					buyInfo = intent.getParcelableExtra("productInfo");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			titleText.setText(CommPlatformFacade.getInstance().getUserToken());
			// Without a description the order rows keep their old text; detailPanel stays visible
			// as set in onViewCreated.
			if (buyInfo != null && !TextUtils.isEmpty(buyInfo.getGoodsDesc())) {
				detailPanel.setVisibility(View.VISIBLE);
				productNameText.setText(buyInfo.getGoodsDesc());
				quantityText.setText(buyInfo.getCount() + "");

				// The total is price times count with two decimals, followed by the currency name
				// and suffix: price 1.5 and count 3 give "4.50", and applyNumberColor then colors
				// "4.50".
				DecimalFormat fmat = new DecimalFormat("0.00");
				double price = buyInfo.getPrice();
				int count = buyInfo.getCount();
				AccountHolder accountHolder = AccountHolder.getInstance();
				fmat.format(count * price);
				totalPriceText.setText(fmat.format(price * count)
						+ accountHolder.getCurrencyName(getContext())
						+ accountHolder.getCurrencySuffix(getContext()));
				applyNumberColor(totalPriceText, ColorIds.nd3PayColor);
			}

			NdVirtualCurrencyBalance vbanlance = AccountHolder.getInstance()
					.getVirtualBalance();

			// Relies on AccountHolder already holding a virtual balance with a currency when the
			// frame becomes visible.
			NdVirtualCurrency sType = AccountHolder.getInstance()
					.getVirtualBalance().getCurrency();
			// A CUSTOM currency shows its name and id alongside the balance; other types show the
			// balance alone.
			if (sType.getType() == NdVirtualCurrencyType.CUSTOM) {
				balanceText.setText(getContext().getString(
						StringIds.nd3PayValueCurrentBalanceVirtualFormat,
						vbanlance.getBalance(),
						sType.getName(),
						sType.getId()));
			} else {
				balanceText.setText(getContext().getString(StringIds.nd3PayValueCurrentBalanceFormat,
						vbanlance.getBalance()));
			}
			applyNumberColor(balanceText, ColorIds.nd3BalanceColor);
		}
	}

	@Override
	protected final void onViewCreated(View view) {
		// onShowChanged writes to these cached views, so it depends on this method having run
		// first.
		balanceText = (TextView) view.findViewById(ViewIds.nd3PayTemplateCurrentBalance);
		detailPanel = view.findViewById(ViewIds.nd3PayTemplateOrderList);
		productNameText = (TextView) view.findViewById(ViewIds.nd3PayTemplateProduct);
		quantityText = (TextView) view.findViewById(ViewIds.nd3PayTemplateCount);
		totalPriceText = (TextView) view.findViewById(ViewIds.nd3PayTemplateRecharges);

		detailPanel.setVisibility(View.VISIBLE);

		titleText = (TextView) view.findViewById(ViewIds.nd3Title);
		confirmButton = (Button) view.findViewById(ViewIds.nd3ConfirmPay);

		confirmButton.setOnClickListener(new PayButtonListener(this));
	}
}
