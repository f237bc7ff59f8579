/*
 * Click listener for a TextInputContent whose onClick returns at once, so clicks on its view have
 * no effect.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;

final class IdleClickListener implements View.OnClickListener {
	
    IdleClickListener(TextInputContent aTextInputContent) {
        super();
        this.owner = aTextInputContent;
    }

    @Override
    public final void onClick(View v) {
        return;
    }
    
    private final TextInputContent owner;
}
