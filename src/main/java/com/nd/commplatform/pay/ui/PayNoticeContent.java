/*
 * Shows the purchase notice with four exits: Back (BackClickListener), a link that pushes another
 * panel (HelpClickListener), exit text (CloseClickListener), and the hardware back key handled in
 * onKeyDown. The hint button from the shared layout is hidden, and the confirm button is
 * relabelled as Back.
 */
package com.nd.commplatform.pay.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * Notice panel shown once the order is submitted (panel 1203). Both Back and the hardware back
 * key resume a pending buy when one exists, and close the panel otherwise.
 */
public class PayNoticeContent extends NdFrameInnerContent {
    @Override
    protected final View createContentView(LayoutInflater layoutInflater) {
        return (ViewGroup) layoutInflater.inflate(LayoutIds.nd3PayPass, null);
    }

    @Override
    protected final void onViewCreated(View contentView) {
        ((TextView) contentView.findViewById(ViewIds.nd3HeaderTxt)).setText(getContext()
                .getString(StringIds.nd3PayTitleBuySuccess));
        // confirmButton keeps the shared layout's confirm id but is restyled with the plain button
        // background and the back label.
        this.confirmButton = contentView.findViewById(ViewIds.nd3ConfirmPay);
        this.confirmButton.setBackgroundResource(DrawableIds.nd3Button);
        ((Button) this.confirmButton).setText(StringIds.nd3PayButtonBack);
        this.confirmButton.setOnClickListener(new BackClickListener(this));
        contentView.findViewById(ViewIds.nd3HintButton).setVisibility(View.GONE);
        ((TextView) contentView.findViewById(ViewIds.nd3PayPassGotoConsumes))
                .setOnClickListener(new HelpClickListener(this));
        TextView payNoticeTextView = (TextView) contentView
                .findViewById(ViewIds.ndPaySuccessTips);
        SpannableStringBuilder payNoticeTextBuilder = new SpannableStringBuilder(
                getContext().getString(StringIds.nd3PayReguidTips));
        // Colors characters 10 through 17 of the tips text; the localized string must be at least
        // 18 characters long, or setSpan throws IndexOutOfBoundsException.
        payNoticeTextBuilder.setSpan(new ForegroundColorSpan(getContext()
                .getResources().getColor(ColorIds.nd3PayColor)), 10, 18,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        payNoticeTextView.setText(payNoticeTextBuilder);
        ((TextView) contentView.findViewById(ViewIds.nd3PayPassExit))
                .setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected final void prepareLayout() {
        // Every frame option is cleared: no loading state, no refresh, no label or title, and no
        // frame click action.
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
    protected final void onShowChanged(boolean isShow, int from) {
    }

    /**
     * Protected, so subclasses can reach the restyled Back button.
     */
    protected View confirmButton;

    public PayNoticeContent(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true whichever branch runs; any other key goes to the
        // frame's default handling.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (PendingBuy.hasPendingBuy()) {
                PendingBuy.resumePendingBuy();
            } else {
                PanelManager.finishPanel();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
