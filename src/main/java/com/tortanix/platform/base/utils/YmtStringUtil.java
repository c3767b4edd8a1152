/*
 * Null-safe emptiness checks; a string of only spaces counts as not empty.
 */
package com.tortanix.platform.base.utils;

public class YmtStringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
