/*
 * The three checks run in order, each on the text left by the previous one.
 */
package com.fentavo.utils;

import android.widget.EditText;

/**
 * 金额输入整理，在 TextWatcher.onTextChanged 里调用：最多两位小数，"." 开头补成 "0."，
 * "0" 后只能跟 "."。改动时用 setText 重设内容（会再次触发监听）并把光标放到末尾。
 */
public class EditUtils {

	public static void check(CharSequence s, int start, int before, int count, EditText editText) {
		String text = s.toString();
		int dot = text.indexOf(".");
		// More than two digits after the dot: "12.345" has its dot at index 2 and three decimals,
		// so it becomes "12.34".
		if (dot >= 0 && text.length() - 1 - dot > 2) {
			text = text.substring(0, dot + 3);
			editText.setText(text);
			editText.setSelection(text.length());
		}
		if (text.startsWith(".")) {
			text = "0" + text;
			editText.setText(text);
			editText.setSelection(text.length());
		}
		// "05" becomes "0", while "0.5" is left alone.
		if (text.startsWith("0") && text.length() > 1 && text.charAt(1) != '.') {
			text = text.substring(0, 1);
			editText.setText(text);
			editText.setSelection(text.length());
		}
	}
}
