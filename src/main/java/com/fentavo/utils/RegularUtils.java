/*
 * Matches strings against regular expressions and compiles the pattern on every call.
 */
package com.fentavo.utils;

import com.fentavo.config.Constants;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtils {

	/**
	 * 手机号校验，规则见 Constants.mobileRegular
	 */
	public static boolean mobilePhoneValidate(String mobile) {
		return customValidate(mobile, Constants.mobileRegular);
	}

	/**
	 * 整个 value 须匹配 regex
	 */
	public static boolean customValidate(String value, String regex) {
		// matches() needs the whole string to match, so "138x" fails a pattern such as \d+.
		return Pattern.compile(regex).matcher(value).matches();
	}
}
