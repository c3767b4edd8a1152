/*
 * Hashes the text's UTF-8 bytes with MD5 through Spring's `DigestUtils`; null text throws
 * `NullPointerException`.
 */
package com.tortanix.platform.base.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

public class YmtMd5Util {

	/**
	 * 文本的MD5，小写十六进制
	 */
	public static String getMd5(String text) {
		return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
	}
}
