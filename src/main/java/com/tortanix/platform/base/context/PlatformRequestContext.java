/*
 * Gives the HTTP request Spring has bound to the calling thread; outside a request
 * `currentRequestAttributes` throws `IllegalStateException`.
 */
package com.tortanix.platform.base.context;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class PlatformRequestContext {

	/**
	 * 当前线程的 HTTP 请求
	 */
	public static HttpServletRequest getRequest() {
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
	}
}
