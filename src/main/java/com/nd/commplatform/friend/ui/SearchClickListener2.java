/*
 * Search button handler for a UserSearchFrame that trims the keyword input and shows a short tip
 * toast when nothing is left. Otherwise it resets the frame's loader and stores the new keyword.
 */
package com.nd.commplatform.friend.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.res.StringIds;

final class SearchClickListener2 implements android.view.View.OnClickListener {
    
    final UserSearchFrame panel;
    
    SearchClickListener2(UserSearchFrame userSearchFrame){
        panel = userSearchFrame;
    }

    @Override
    public final void onClick(View v) {
        String text = panel.keywordInput.getText().toString();

        String trimmed = null;
        if (text != null) {
            trimmed = text.trim();
        }

        if (TextUtils.isEmpty(trimmed)) {
            Toast.makeText(panel.getContext(),
                    StringIds.nd3SearchInputTips, Toast.LENGTH_SHORT).show();
            return;
        }

        // Repeating the current keyword, for example "bob" after "bob", leaves the loader and the
        // keyword untouched.
        if (!TextUtils.isEmpty(trimmed) && !panel.keyword.equals(trimmed)) {
            panel.loader.refreshState();
            panel.keyword = trimmed;
        }
    }
}
