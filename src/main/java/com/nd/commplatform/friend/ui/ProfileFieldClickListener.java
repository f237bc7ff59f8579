/*
 * One click listener serves the sex, age and area fields of AdvancedSearchFrame and tells them
 * apart by comparing the clicked view with the frame's fields. For sex it builds a single-choice
 * dialog here. For age and area it calls the frame's static dialog helpers with the current value.
 */
package com.nd.commplatform.friend.ui;

import android.app.AlertDialog;
import android.view.View;

import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.res.StringIds;

final class ProfileFieldClickListener implements View.OnClickListener {
    final AdvancedSearchFrame owner;

    ProfileFieldClickListener(AdvancedSearchFrame owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int checkedItem = 0;
        int matchIndex = -1;
        if (view == this.owner.sexView) {
            int sexTextId;
            AdvancedSearchFrame advancedSearchFrame = this.owner;
            NdSex ndSex = this.owner.sex;
            if (ndSex == NdSex.Male) {
                sexTextId = StringIds.nd3MoreInfoSexMale;
            } else if (ndSex == NdSex.Female) {
                sexTextId = StringIds.nd3MoreInfoSexFemale;
            } else {
                sexTextId = -1;
            }
            // The current sex is turned into its display text so it can be matched against the
            // options. An unset sex or any value other than Male and Female gives an empty string,
            // which matches nothing.
            String current = sexTextId < 0 ? "" : advancedSearchFrame.getContext().getString(sexTextId);
            String[] options = new String[]{advancedSearchFrame.getContext().getString(StringIds.nd3MoreInfoSexMale), advancedSearchFrame.getContext().getString(StringIds.nd3MoreInfoSexFemale), advancedSearchFrame.getContext().getString(StringIds.nd3NoConstraitTip)};
            // Matching ignores case, and the last match wins.
            for (int index = 0; index < 3; index++) {
                if (current.equalsIgnoreCase(options[index].toString())) {
                    matchIndex = index;
                }
            }
            // With no match, item 2, the no-constraint text, is checked. Sex Female gives checked
            // item 1.
            if (matchIndex >= 0) {
                checkedItem = matchIndex;
            } else {
                checkedItem = 2;
            }
            new AlertDialog.Builder(advancedSearchFrame.getContext()).setSingleChoiceItems(options, checkedItem, new SexChoiceListener(advancedSearchFrame, options)).setNegativeButton(StringIds.nd3Cancel, new CancelDialogListener(advancedSearchFrame)).show();
        } else if (view == this.owner.ageView) {
            AdvancedSearchFrame.showMinAgeDialog(this.owner, this.owner.minAge);
        } else if (view == this.owner.areaView) {
            // Passes the current province id to the province picker.
            AdvancedSearchFrame.showProvinceDialog(this.owner, this.owner.province);
        }
    }
}
