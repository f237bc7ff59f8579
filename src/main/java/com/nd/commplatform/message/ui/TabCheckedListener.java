/*
 * Keeps the two message tabs' text colors and the visible panel in step with which tab is checked.
 */
package com.nd.commplatform.message.ui;

import android.widget.RadioGroup;

import com.nd.commplatform.res.ColorIds;

final class TabCheckedListener implements
        android.widget.RadioGroup.OnCheckedChangeListener {
    final MessageTabView owner;
    
    TabCheckedListener(MessageTabView owner) {
        this.owner = owner;
    }
    @Override
    public final void onCheckedChanged(RadioGroup param, int id) {
        // Both the id and isChecked must match: the checked tab turns white, the other takes the
        // normal font color, and that tab's panel is shown. An id matching neither tab, or a tab
        // that is not checked, changes nothing.
        if (id == this.owner.firstTab.getId() && this.owner.firstTab.isChecked()) {
            this.owner.firstTab.setTextColor(owner.getContext()
                    .getResources().getColor(ColorIds.nd3White));
            this.owner.secondTab.setTextColor(owner.getContext()
                    .getResources().getColor(ColorIds.nd3FontColor));
            MessageTabView.showFirstPanel(this.owner);
        } else if (id == this.owner.secondTab.getId()
                && this.owner.secondTab.isChecked()) {
            this.owner.firstTab.setTextColor(owner.getContext()
                    .getResources().getColor(ColorIds.nd3FontColor));
            this.owner.secondTab.setTextColor(owner.getContext()
                    .getResources().getColor(ColorIds.nd3White));
            MessageTabView.showSecondPanel(this.owner);
        }
    }
}
