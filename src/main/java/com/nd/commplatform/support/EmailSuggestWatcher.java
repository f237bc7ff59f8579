/*
 * Rebuilds an AutoCompleteTextView's suggestions after every edit by joining the typed name with
 * each suffix from EmailAutoComplete that extends what was typed from the '@' on.
 */
package com.nd.commplatform.support;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the common mail domains below an account field: "abc" and "abc@q" both suggest
 * "abc@qq.com" among the domains that fit what follows the '@'.
 */
final class EmailSuggestWatcher implements TextWatcher {
	private final AutoCompleteTextView view;

	EmailSuggestWatcher(AutoCompleteTextView view) {
		this.view = view;
	}

	final void showSuggestions(String text) {
		List<String> suggestions = new ArrayList<String>();
		// An empty text, or one starting with '@', skips the loop and leaves the list empty, which
		// clears the dropdown.
		int at = text.indexOf('@');
		if (text.length() > 0 && at != 0) {
			String name = at < 0 ? text : text.substring(0, at);
			// The domain keeps its '@', so it is compared with the suffixes as they stand; with no
			// '@' it is empty and every suffix fits.
			String domain = at < 0 ? "" : text.substring(at);
			for (String suffix : EmailAutoComplete.emailSuffixes) {
				// A suffix equal to the typed domain is skipped, so a complete address gets no
				// suggestion of itself.
				if (suffix.startsWith(domain) && !suffix.equals(domain)) {
					suggestions.add(name + suffix);
				}
			}
		}
		// A new adapter is set on every edit, even for an empty list, so suggestions from an
		// earlier text never stay.
		view.setAdapter(new ArrayAdapter<String>(view.getContext(), LayoutIds.nd3AccountEmailItem,
				ViewIds.nd3AccountEmailItemTitle, suggestions));
	}

	@Override
	public void afterTextChanged(Editable s) {
		showSuggestions(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
