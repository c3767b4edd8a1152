/*
 * Prefers the first comma-separated X-Forwarded-For entry, trimmed, so "client-host, proxy-host"
 * gives "client-host"; a missing or empty header falls back to the remote address.
 */
package com.tortanix.platform.base.utils;

import javax.servlet.http.HttpServletRequest;

public class YmtIpUtil {

	/**
	 * 客户端地址：经过代理时取 X-Forwarded-For 的第一项，否则取远端地址
	 */
	public static String getIpAddr(HttpServletRequest request) {
		String forwarded = request.getHeader("X-Forwarded-For");
		if (YmtStringUtil.isNotEmpty(forwarded)) {
			return forwarded.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}
}
