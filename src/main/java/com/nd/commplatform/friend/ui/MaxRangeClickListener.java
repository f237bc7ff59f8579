/*
 * Handles a choice in the maximum-age list. The last entry clears maxAge, and any other entry
 * stores the chosen string. The age text is then rebuilt from minAge and maxAge, with the
 * no-constraint text standing in for a missing end.
 */
package com.nd.commplatform.friend.ui;

import android.content.DialogInterface;

import com.nd.commplatform.res.StringIds;

final class MaxRangeClickListener implements DialogInterface.OnClickListener {
    private final String[] choices;
    final AdvancedSearchFrame owner;

    MaxRangeClickListener(AdvancedSearchFrame owner, String[] choices) {
        this.owner = owner;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        if (i == this.choices.length - 1) {
            this.owner.maxAge = null;
        } else {
            this.owner.maxAge = this.choices[i];
        }
        // With N as the no-constraint text: min "18" and max "30" give "18-30", min null and max
        // "30" give "N-30", min "18" and max null give "18-N", and both null give "N".
        StringBuilder sb = new StringBuilder();
        if (this.owner.minAge != null) {
            sb.append(this.owner.minAge);
            sb.append("-");
            if (this.owner.maxAge != null) {
                sb.append(this.owner.maxAge);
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
    }
}
