/*
 * Static helpers for phone numbers: a regex check against CommonUtil.PHONE_PATTERN and a cleanup
 * that strips formatting.
 */
package com.torvatix.android.centrer.util;

import java.util.regex.Pattern;

/**
 * 手机号码工具类.
 */
public final class PhoneNumbers {

	/** True for a mainland mobile number (CommonUtil.PHONE_PATTERN, prefixes +86/86/12593/17951 allowed). */
	public static boolean isMobileNumber(String number) {
		return number != null && Pattern.matches(CommonUtil.PHONE_PATTERN, number);
	}

	/** Drops the spaces, dashes and brackets a contact's number is written with, and a leading +86. */
	public static String formatNumber(String number) {
		// "+86 (139) 1234-5678" becomes "+8613912345678" here and "13912345678" after the prefix
		// test; a null number throws.
		String digits = number.replaceAll("[^0-9+]", "");
		return digits.startsWith("+86") ? digits.substring(3) : digits;
	}
}
