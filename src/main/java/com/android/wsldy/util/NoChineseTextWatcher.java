/*
 * Strips Chinese characters, spaces and anything outside printable ASCII from an EditText as the
 * user types, and checks password length.
 */
package com.android.wsldy.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.utils.StringUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoChineseTextWatcher implements TextWatcher {
	private EditText editText;
	private Context context;
	private Pattern p;

	public NoChineseTextWatcher(EditText editView, Context context) {
		super();
		this.p = Pattern.compile("[\u4e00-\u9fa5]");
		this.editText = editView;
		this.context = context;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filters the whole current text of the field, not just the changed range.
		String str = editText.getText().toString();
		char[] chars = NoChineseTextWatcher.removeChinese(str.toString()).toCharArray();
		StringBuffer sb = new StringBuffer();
		// Keep only printable ASCII characters ('!' to '~')
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] >= 33 && chars[i] <= 126) {
				sb.append(chars[i]);
			}
		}
		// setText fires this watcher again, but the second pass finds nothing left to remove, so
		// this equality check ends the loop. The cursor is then moved to the end.
		if (!str.equals(sb.toString().trim())) {
			editText.setText(sb.toString().trim());
			editText.setSelection(sb.toString().trim().length());
		}
	}

	public static String removeChinese(String str) {
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher matcher = pattern.matcher(str);
		// Removes characters in the range 4E00 to 9FA5 and every ASCII space.
		return matcher.replaceAll("").replace(" ", "").trim();
	}
	
	public static boolean isValidPassword(String password) {
		// The length must be 6 to 16 inclusive; null or empty fails.
		if (!StringUtils2.isEmpty(password) && password.length() >= 6 && password.length() <= 16) {
			return true;
		}
		return false;
	}
}
