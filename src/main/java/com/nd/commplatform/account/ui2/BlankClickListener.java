/*
 * Click listener for a PaymentConfirmContent whose onClick does nothing, so clicks on its view
 * have no effect.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

final class BlankClickListener implements View.OnClickListener {
	
    BlankClickListener(PaymentConfirmContent aPaymentConfirmContent) {
        super();
        this.owner = aPaymentConfirmContent;
    }

    @Override
    public final void onClick(View view) {
    }

    private final PaymentConfirmContent owner;
}
