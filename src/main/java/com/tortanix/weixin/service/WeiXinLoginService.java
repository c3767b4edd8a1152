/*
 * Exchanges a mini-program login code for a session by calling jscode2session under the configured
 * API URL with the app id and secret from WeiXinConfig. It then maps the JSON reply onto
 * WxLoginResponseDto. Any failure, including a reply with a non-empty errcode, is logged and
 * rethrown as WeiXinException.
 */
package com.tortanix.weixin.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tortanix.platform.base.utils.HttpRequestor;
import com.tortanix.platform.base.utils.YmtStringUtil;
import com.tortanix.weixin.config.WeiXinConfig;
import com.tortanix.weixin.dto.response.WxLoginResponseDto;
import com.tortanix.weixin.exception.WeiXinException;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WeiXinLoginService {

	private static Logger logger = Logger.getLogger(WeiXinLoginService.class);
	
	@Autowired
	private WeiXinConfig weiXinConfig;
	
	public WxLoginResponseDto wxLogin(String wxCode) {
		String xcxAppId = weiXinConfig.getXcxAppId();
		String xcxSecret = weiXinConfig.getXcxSecret();
		ObjectMapper objectMapper = new ObjectMapper();
		String url = weiXinConfig.getApiUrl()+"/sns/jscode2session?appid="+xcxAppId+"&secret="+
		xcxSecret+"&js_code="+wxCode+"&grant_type=authorization_code";
		HttpRequestor httpRequestor = new HttpRequestor();
		WxLoginResponseDto wxLogin = new WxLoginResponseDto();
		try {
			String data = httpRequestor.doGet(url);
			wxLogin = objectMapper.readValue(data, WxLoginResponseDto.class);
			//返回错误码时登录失败
			if(YmtStringUtil.isNotEmpty(wxLogin.getErrcode())) {
				// This is thrown only to be caught below, so the caller sees it wrapped in
				// WeiXinException.
				throw new IllegalStateException("jscode2session errcode: " + wxLogin.getErrcode());
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new WeiXinException(e);
		}
		return wxLogin;
	}
}
