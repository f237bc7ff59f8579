/*
 * Shows the purchase-success notice built from the nd3PayPass layout. onViewCreated wires
 * everything once: the header title, an action button that resumes a pending buy or closes the
 * panel, a hidden hint button, a link that pushes panel 1107, a highlighted tip text, and a back
 * link that simply closes the panel. The hardware back key follows the action button's rule
 * instead of the back link's.
 */
package com.nd.commplatform.virtualpay.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class PaymentNoticeFrame extends NdFrameInnerContent {

	protected View actionButton;

	public PaymentNoticeFrame(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return (ViewGroup) inflater.inflate(LayoutIds.nd3PayPass, null);
	}

	@Override
	protected final void prepareLayout() {
		// Turns off every display option of the base frame: no loading state, refresh, label,
		// title, click handler, back dismissal or scrolling.
		loading = false;
		needsRefresh = false;
		label = null;
		keepAlive = false;
		title = null;
		clickListener = null;
		dismissOnBack = false;
		scrollable = false;
	}

	@Override
	protected final void onViewCreated(View view) {
		TextView title = (TextView) view.findViewById(ViewIds.nd3HeaderTxt);
		title.setText(getContext().getString(StringIds.nd3PayTitleBuySuccess));

		actionButton = view.findViewById(ViewIds.nd3ConfirmPay);
		actionButton.setBackgroundResource(DrawableIds.nd3Button);
		((Button) actionButton).setText(StringIds.nd3PayButtonViewConsumes);
		actionButton.setOnClickListener(new CloseClickListener(this));

		view.findViewById(ViewIds.nd3HintButton).setVisibility(View.GONE);

		TextView help2 = (TextView) view.findViewById(ViewIds.nd3PayPassGotoConsumes);
		help2.setOnClickListener(new HelpClickListener(this));

		TextView mainText = (TextView) view.findViewById(ViewIds.ndPaySuccessTips);
		SpannableStringBuilder ssb = new SpannableStringBuilder(getContext()
				.getString(StringIds.nd3ImportanceTis));
		// Colors characters 10 to 17 of the tip string; the string resource must be at least 18
		// characters long, or setSpan throws.
		ssb.setSpan(
				new ForegroundColorSpan(getContext().getResources().getColor(
						ColorIds.nd3PayColor)), 10, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mainText.setText(ssb);

		TextView back = (TextView) view.findViewById(ViewIds.nd3PayPassExit);
		back.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected final void onShowChanged(boolean visible, int showCount) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (PendingBuy.hasPendingBuy()) {
				PendingBuy.resumePendingBuy();
			} else {
				PanelManager.finishPanel();
			}
			// Returning true consumes the back key so the base class never sees it; other keys
			// fall through to super.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
