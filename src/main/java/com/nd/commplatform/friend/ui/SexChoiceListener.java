/*
 * Sex picker for an AdvancedSearchFrame: it cancels the dialog, maps the chosen index to the
 * frame's sex and echoes the chosen label in sexView.
 */
package com.nd.commplatform.friend.ui;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdSex;

final class SexChoiceListener implements
        android.content.DialogInterface.OnClickListener {
    
    private final String[] options;
    final AdvancedSearchFrame panel;
    
    SexChoiceListener(AdvancedSearchFrame advancedSearchFrame, String[] strings){
        panel = advancedSearchFrame;
        options = strings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        panel.sex = null;
        if (which == 0) {
            panel.sex = NdSex.Male;
        } else if (which == 1) {
            panel.sex = NdSex.Female;
        }
        // Index 0 gives Male and shows options[0], index 1 gives Female, and index 2 leaves sex
        // null and clears the label.
        if (which <= 1) {
            panel.sexView.setText(options[which]);
        } else {
            panel.sexView.setText("");
        }
    }
}
