/*
 * Reformats a card number field after each edit by removing spaces and putting one after every
 * fourth character, then moves the cursor to the end.
 */
package com.dorrafen.micropay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 卡号输入时每4位加一个空格，如"6222 0212 3456"
 */
public class CardNoFormatWatcher implements TextWatcher {
	private EditText editText;

	public CardNoFormatWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only spaces are removed, so any other character is kept and counted in the groups:
		// "622202123" becomes "6222 0212 3".
		String digits = s.toString().replace(" ", "");
		StringBuilder formatted = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				formatted.append(' ');
			}
			formatted.append(digits.charAt(i));
		}
		// 格式已对时不再设置，避免再次触发
		if (!formatted.toString().equals(s.toString())) {
			// setText runs this method again, and that second pass finds the text already
			// formatted and stops; the cursor always ends up at the end, even after an edit in the
			// middle.
			editText.setText(formatted);
			editText.setSelection(formatted.length());
		}
	}
}
