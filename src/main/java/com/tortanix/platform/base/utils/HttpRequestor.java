/*
 * Fetches a URL by GET through `URL.openStream` and reads the whole body as UTF-8 text;
 * try-with-resources closes the stream even when reading fails.
 */
package com.tortanix.platform.base.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.springframework.util.StreamUtils;

public class HttpRequestor {

	/**
	 * GET 请求，返回 UTF-8 响应体；连接失败或 HTTP 错误状态时抛出 IOException
	 */
	public String doGet(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
		}
	}
}
