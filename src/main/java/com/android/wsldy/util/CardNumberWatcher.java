/*
 * Formats an EditText into groups of four characters separated by spaces as the user types.
 * beforeTextChanged records the old length, counts its spaces and clears the buffer. onTextChanged
 * copies the new text into the buffer and flags a reformat when the length changed and exceeds 3.
 * afterTextChanged then rebuilds the spacing and moves the cursor.
 */
package com.android.wsldy.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.utils.Logger;

public class CardNumberWatcher implements TextWatcher {

	private EditText editText;
	int previousLength = 0;
	int currentLength = 0;
	boolean formatPending = false;

	public CardNumberWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		currentLength = charSequence.length();
		buffer.append(charSequence.toString());

		// setText in afterTextChanged fires this again while the flag is still true, which lands
		// in the else branch and clears it, so the nested afterTextChanged does nothing.
		if (currentLength != previousLength && currentLength > 3 && !formatPending) {
			formatPending = true;
			Logger.e("TAG", "onTextChanged");
		} else {
			formatPending = false;
		}
	}

	int cursorPosition = 0;
	private char[] chars;
	private StringBuffer buffer = new StringBuffer();
	int spaceCount = 0;

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int removed, int added) {
		Logger.e("beforeTextChanged", "onTextChanged");

		previousLength = charSequence.length();

		if (buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}

		spaceCount = 0;
		for (int i = 0; i < charSequence.length(); i++) {
			if (charSequence.charAt(i) == ' ') {
				spaceCount++;
			}
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		Logger.e("beforeTextChanged", "afterTextChanged");
		if (formatPending) {
			cursorPosition = editText.getSelectionEnd();
			int index = 0;
			while (index < buffer.length()) {
				if (buffer.charAt(index) == ' ')
					buffer.deleteCharAt(index);
				else
					index++;
			}
			index = 0;
			int spaces = 0;
			while (index < buffer.length()) {
				if (index % 5 == 4) {
					buffer.insert(index, ' ');
					spaces++;
				}
				index++;
			}
			// Example: typing a fifth digit into "1234" gives "12345"; one space goes in at index
			// 4, and since spaceCount was 0 the cursor moves from 5 to 6.
			if (spaces > spaceCount)
				cursorPosition = cursorPosition + (spaces - spaceCount);
			chars = new char[buffer.length()];
			buffer.getChars(0, buffer.length(), chars, 0);
			String str = buffer.toString();
			if (cursorPosition > str.length())
				cursorPosition = str.length();
			else if (cursorPosition < 0)
				cursorPosition = 0;
			editText.setText(str);
			Selection.setSelection(editText.getText(), cursorPosition);
			formatPending = false;
		}
	}
}
