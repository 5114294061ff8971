/*
 * Filters an amount field after every edit by rebuilding the text character by character, then
 * writes it back only when it differs.
 */
package com.prilalix.qdpayplugin.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 金额输入框：只保留数字和一个小数点，小数最多两位，以小数点开头时补 0
 */
public class QDTextSwitcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		StringBuilder sb = new StringBuilder();
		int dot = -1;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c >= '0' && c <= '9') {
				// A digit after the dot is kept while fewer than two digits follow it: "1.239"
				// becomes "1.23", since the 9 would be a third.
				if (dot < 0 || sb.length() - dot <= 2) {
					sb.append(c);
				}
			} else if (c == '.' && dot < 0) {
				// A leading dot gets a zero in front: ".5" becomes "0.5".
				if (sb.length() == 0) {
					sb.append('0');
				}
				dot = sb.length();
				sb.append(c);
			}
		}
		// 只有内容变化时才替换，替换会再次进入本方法
		if (!sb.toString().equals(str)) {
			s.replace(0, s.length(), sb.toString());
		}
	}
}
