/*
 * Attaches or removes an EmailSuggestWatcher on an AutoCompleteTextView. bind adds one only in
 * landscape and otherwise behaves like unbind. unbind finds the watcher again through the view's
 * tag.
 */
package com.nd.commplatform.support;

import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.nd.commplatform.content.PanelManager;

public class EmailAutoComplete
{
	static final String[] emailSuffixes = { "@sina.cn", "@sina.com",
		"@vip.sina.com", "@163.com", "@qq.com", "@126.com",
		"@hotmail.com", "@gmail.com", "@sohu.com", "@139.com" };

	public static void bind(EditText editText)
	{
		if ((editText == null) || (!(editText instanceof AutoCompleteTextView)))
		{
			return;
		}
		
		if (PanelManager.isLandscape())
		{
			AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView)editText;
			// Makes the keyboard's action key move focus onward.
			autoCompleteTextView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			EmailSuggestWatcher suggestWatcher = new EmailSuggestWatcher(autoCompleteTextView);
			autoCompleteTextView.addTextChangedListener(suggestWatcher);
			// The tag is unbind's only link to the watcher, so the view's tag must not hold
			// anything else. Binding twice without unbinding leaves the first watcher attached.
			autoCompleteTextView.setTag(suggestWatcher);
			// Runs once for text already present, so suggestions can appear without a keystroke.
			suggestWatcher.showSuggestions(autoCompleteTextView.getText().toString());
		}
		else
		{
			unbind(editText);
		}
	}

	public static void unbind(EditText paramEditText) {
		if ((paramEditText == null) || (!(paramEditText instanceof AutoCompleteTextView))) {
			return;
		}
		
		AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView)paramEditText;

		EmailSuggestWatcher suggestWatcher = (EmailSuggestWatcher)autoCompleteTextView.getTag();
		if (suggestWatcher != null) {
			autoCompleteTextView.removeTextChangedListener(suggestWatcher);
		}
		autoCompleteTextView.dismissDropDown();
		autoCompleteTextView.setAdapter(null);
		autoCompleteTextView.dismissDropDown();
	}
}
