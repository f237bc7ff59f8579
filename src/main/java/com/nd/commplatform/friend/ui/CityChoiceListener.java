/*
 * Handles a tap in the city list. The last entry keeps only the province: it clears the city id
 * and shows the province name alone. Any other entry looks up the city id by name and shows the
 * province name followed by the city name.
 */
package com.nd.commplatform.friend.ui;

import android.content.DialogInterface;

import com.nd.commplatform.widget.AreaCsv;

import java.util.List;

final class CityChoiceListener implements DialogInterface.OnClickListener {
    private final List items;
    private final String provinceName;
    final AdvancedSearchFrame owner;

    CityChoiceListener(AdvancedSearchFrame owner, List items, String provinceName) {
        this.owner = owner;
        this.items = items;
        this.provinceName = provinceName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (i == this.items.size() - 1) {
            this.owner.areaView.setText(this.provinceName);
            this.owner.city = null;
        } else {
            this.owner.city = AreaCsv.getInstance(this.owner.getContext()).getIdByName((String) this.items.get(i));
            // No separator is added: province "A" with city "B" shows "AB".
            this.owner.areaView.setText(new StringBuilder(String.valueOf(this.provinceName)).append((String) this.items.get(i)).toString());
        }
        dialogInterface.cancel();
    }
}
