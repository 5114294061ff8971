/*
 * A TextWatcher that, after each edit, removes every match of regex from the field. Only when
 * something was removed does it write the text back and move the cursor to the end. That write
 * calls afterTextChanged again, but nothing is left to remove, so it stops there.
 */
package com.prilalix.ls_shanghuban.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

//输入过滤：删除与正则匹配的字符
public class EditTextReg implements TextWatcher {

	private final EditText editText;
	private final String regex;

	public EditTextReg(EditText editText, String regex) {
		this.editText = editText;
		this.regex = regex;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		String filtered = str.replaceAll(regex, "");
		if (!filtered.equals(str)) {
			editText.setText(filtered);
			editText.setSelection(filtered.length());
		}
	}
}
