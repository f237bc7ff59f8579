package com.nd.commplatform.friend.ui;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Keeps line breaks out of the nickname field. As an InputFilter it returns null when the inserted
 * text has no '\n' or '\r', which keeps the input as typed, and otherwise returns a copy in which
 * each '\n' becomes a space and each '\r' becomes the second replacement character.
 */
final class NoLineBreakFilter implements InputFilter {
	final NickEditPage owner;

	private char[] lineBreaks;
	private char[] replacements;

	NoLineBreakFilter(NickEditPage owner) {
		this.owner = owner;
		lineBreaks = new char[] { '\n', '\r' };
		replacements = new char[] { ' ', (char) 0xFEFF };
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		for (int i = start; i < end; i++) {
			if (source.charAt(i) == lineBreaks[0]
					|| source.charAt(i) == lineBreaks[1]) {
				// The copy is as long as source[start, end), so spans can be copied to the same
				// offsets; for example "a\nb" becomes "a b".
				char[] be_filter = new char[end - start];
				TextUtils.getChars(source, start, end, be_filter, 0);
				for (int index = 0; index < be_filter.length; index++) {
					if (be_filter[index] == lineBreaks[0]) {
						be_filter[index] = replacements[0];
					} else if (be_filter[index] == lineBreaks[1]) {
						be_filter[index] = replacements[1];
					}
				}
				String filtered = new String(be_filter);
				if (source instanceof Spanned) {
					SpannableString sp = new SpannableString(filtered);
					TextUtils.copySpansFrom(((Spanned) source), start, end,
							null, sp, 0);
					return sp;
				} else {
					return filtered;
				}
			}
		}
		return null;
	}
}
