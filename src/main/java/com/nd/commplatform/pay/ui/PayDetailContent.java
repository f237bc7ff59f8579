/*
 * Purchase detail panel: on each show it loads the product from a pending buy or the panel intent,
 * shows the cached balance, starts a balance refresh, and fills in name, quantity and total. The
 * pay button hands off to PayButtonClickListener. The package-visible priceView and buyInfo are
 * read by the callbacks that later update the balance and submit the purchase. Request callbacks
 * live in numbered slots on the page: slot 1 for the verify or password step, and slot 2 for the
 * purchase.
 */
package com.nd.commplatform.pay.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PendingBuy;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.res.ColorIds;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.support.AccountHolder;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.text.DecimalFormat;

public class PayDetailContent extends NdFrameInnerContent {
    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        View contentView = layoutInflater.inflate(LayoutIds.nd3PayTemplate,
                null);
        return contentView;
    }

    @Override
    protected final void onViewCreated(View contentView) {
        priceView = (TextView) contentView.findViewById(ViewIds.nd3PayTemplateMoney);
        nameView = (TextView) contentView.findViewById(ViewIds.nd3PayTemplateProduct);
        quantityView = (TextView) contentView.findViewById(ViewIds.nd3PayTemplateCount);
        totalView = (TextView) contentView.findViewById(ViewIds.nd3PayTemplateRecharges);
        balanceView = (TextView) contentView.findViewById(ViewIds.nd3PayTemplateCurrentBalance);
        payButton = (Button) contentView.findViewById(ViewIds.nd3ConfirmPay);
        payButton.setOnClickListener(new PayButtonClickListener(this));
    }

    @Override
    protected final void prepareLayout() {
        loading = true;
        needsRefresh = true;
        label = getContext().getString(StringIds.nd3PayTitleBuy);
        keepAlive = false;
        dismissOnBack = false;
        scrollable = true;
    }

    /* Colors the leading numeric part of the text. */
    /* package */void highlightNumber(TextView textView, int colorId) {
        String text = textView.getText().toString();
        int length = text.length();
        // Scans from the first character while it is a digit 0-9 or a dot, so highlightEnd ends as
        // the length of that run; for example, "12.50 left" gives 5 and colors "12.50".
        int highlightEnd = -1;
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            if ((c < 0x30 || c > 0x39) && c != '.') {
                break;
            }
            highlightEnd = i + 1;
        }
        // Text that starts with any other character, or empty text, leaves highlightEnd at -1, and
        // the view is left unchanged.
        if (highlightEnd <= 0) {
            return;
        }
        SpannableString text2 = new SpannableString(text);
        text2.setSpan(new ForegroundColorSpan(getContext().getResources()
                .getColor(colorId)), 0, highlightEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text2);
    }

    @Override
    protected final void onShowChanged(boolean isShow, int from) {
        if (!isShow) {
            return;
        }
        // A pending buy takes priority over the intent extra; if reading the extra throws, buyInfo
        // keeps its earlier value, which may be null.
        if (PendingBuy.hasPendingBuy()) {
            buyInfo = PendingBuy.getPendingBuyInfo();
        } else {
            try {
                buyInfo = (NdBuyInfo) PanelManager.currentIntent()
                        .getParcelableExtra("productInfo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Double balance = AccountHolder.getInstance().getBalance();
        // Shows the cached balance straight away; BalanceLoadCallback overwrites priceView when
        // the fetch below returns.
        if (balance != null) {
            priceView.setText(getContext().getString(StringIds.nd3PayValueCurrentBalanceFormat, balance));
            highlightNumber(priceView, ColorIds.nd3BalanceColor);
        }
        balanceView.setText(CommPlatformFacade.getInstance().getUserToken());

        NdCallbackListener balanceLoadListener = new BalanceLoadCallback(this);
        // The balance callback is added with addGlobalCallback rather than a numbered slot, and a
        // new one is added on every show.
        addGlobalCallback(balanceLoadListener);
        updateShowCount(true);
        CommPlatformFacade.getInstance().fetchAccountState(getContext(),
                balanceLoadListener);
        if (buyInfo != null) {
            nameView.setText(buyInfo.getGoodsDesc());
            quantityView.setText("" + buyInfo.getCount());
            // The total is price times count with two decimals; for example, price 1.5 and count 3
            // give "4.50", which is passed into the money format string.
            DecimalFormat fmt = new DecimalFormat("0.00");
            double price = buyInfo.getPrice();
            int count = buyInfo.getCount();
            totalView.setText(getContext().getString(StringIds.nd3PayValueMoneyFormat,
                    fmt.format(price * count)));
            highlightNumber(totalView, ColorIds.nd3PayColor);
        }
    }

    /**
     * Balance line, rewritten by BalanceLoadCallback with each fetched balance.
     */
    TextView priceView;
    /**
     * Product being bought; it is null until loaded on show, and every purchase path checks it for
     * null before submitting.
     */
    NdBuyInfo buyInfo;
    private TextView nameView;
    private TextView quantityView;
    private TextView totalView;
    private TextView balanceView;
    private Button payButton;

    public PayDetailContent(Context context) {
        super(context);
    }
}
