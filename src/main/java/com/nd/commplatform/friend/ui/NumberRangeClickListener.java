/*
 * Handles a choice in the minimum-age list, then opens the maximum-age dialog starting from the
 * new minimum. The last entry clears minAge; otherwise the choice is stored. The age text is
 * rebuilt in the same form as for the maximum.
 */
package com.nd.commplatform.friend.ui;

import android.content.DialogInterface;

import com.nd.commplatform.res.StringIds;

final class NumberRangeClickListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final AdvancedSearchFrame owner;

    NumberRangeClickListener(AdvancedSearchFrame owner, String[] choices) {
        this.owner = owner;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        if (i == this.choices.length - 1) {
            this.owner.minAge = null;
        } else {
            this.owner.minAge = this.choices[i];
        }
        StringBuilder sb = new StringBuilder();
        if (this.owner.minAge != null) {
            sb.append(this.owner.minAge);
            sb.append("-");
            if (this.owner.maxAge != null) {
                // Both values are parsed as integers, so every choice except the last must be a
                // decimal number. A minimum above the current maximum drops the maximum: min 40
                // with max 30 clears max and shows "40-" plus the no-constraint text.
                if (Integer.parseInt(this.owner.minAge) > Integer.parseInt(this.owner.maxAge)) {
                    this.owner.maxAge = null;
                    sb.append(this.owner.getContext().getString(StringIds.nd3NoConstraitTip));
                } else {
                    sb.append(this.owner.maxAge);
                }
            } else {
                sb.append(this.owner.getContext().getString(StringIds.nd3NoConstraitTip));
            }
        } else if (this.owner.maxAge != null) {
            sb.append(this.owner.getContext().getString(StringIds.nd3NoConstraitTip));
            sb.append("-");
            sb.append(this.owner.maxAge);
        } else {
            sb.append(this.owner.getContext().getString(StringIds.nd3NoConstraitTip));
        }
        this.owner.ageView.setText(sb.toString());
        // The maximum dialog opens after every minimum choice, including the clearing one, which
        // passes null as the minimum.
        this.owner.showMaxAgeDialog(this.owner.minAge, "");
    }
}
