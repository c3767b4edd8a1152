/*
 * Binds the mini program app id and secret from the required weixin properties, and the API base
 * URL, which defaults to the public WeChat API host. Getters read the fields on each call, so the
 * test's reflective change of `apiUrl` takes effect at once.
 */
package com.tortanix.weixin.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 微信小程序配置
 */
@Component
public class WeiXinConfig {

	@Value("${weixin.xcx-app-id}")
	private String xcxAppId;

	@Value("${weixin.xcx-secret}")
	private String xcxSecret;

	/**
	 * 微信接口地址
	 */
	@Value("${weixin.api-url:https://api.weixin.qq.com}")
	private String apiUrl;

	public String getXcxAppId() {
		return xcxAppId;
	}

	public String getXcxSecret() {
		return xcxSecret;
	}

	public String getApiUrl() {
		return apiUrl;
	}
}
