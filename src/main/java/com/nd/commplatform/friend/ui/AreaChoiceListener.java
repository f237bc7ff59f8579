/*
 * Handles a tap in the province list of a single-choice dialog. It cancels the dialog first. Then
 * it either clears the province and city on the owning AdvancedSearchFrame, or stores the chosen
 * province and opens the city choice for it.
 */
package com.nd.commplatform.friend.ui;

import android.content.DialogInterface;

import com.nd.commplatform.widget.AreaCsv;

import java.util.List;

final class AreaChoiceListener implements DialogInterface.OnClickListener {
    /**
     * Display names shown in the dialog, indexed the same way as the click position.
     */
    private final List items;
    final AdvancedSearchFrame owner;

    AreaChoiceListener(AdvancedSearchFrame owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // The last entry clears both ids: with five entries, index 4 empties the area text.
        if (i == this.items.size() - 1) {
            this.owner.province = null;
            this.owner.city = null;
            this.owner.areaView.setText("");
            return;
        }
        // The province id is looked up by display name, then the city picker opens with no city chosen.
        this.owner.province = AreaCsv.getInstance(this.owner.getContext()).getIdByName((String) this.items.get(i));
        this.owner.areaView.setText((CharSequence) this.items.get(i));
        AdvancedSearchFrame.showCityDialog(this.owner, (String) this.items.get(i), "");
    }
}
