/*
 * Exchanges a mini-program login code for session data through the /sns/jscode2session endpoint.
 * The URL is built from the configured API base, app ID, secret and the caller's code. The JSON
 * reply is mapped onto WxLoginResponseDto with Jackson, and a non-empty errcode turns into an
 * exception.
 */
package com.tortanix.weixin.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tortanix.platform.base.exception.BusinessException;
import com.tortanix.platform.base.utils.HttpRequestor;
import com.tortanix.platform.base.utils.YmtStringUtil;
import com.tortanix.weixin.config.WeiXinConfig;
import com.tortanix.weixin.dto.response.WxLoginResponseDto;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 微信登入
 * 
 */
@Service
public class WxLoginService {

	private static Logger logger = Logger.getLogger(WxLoginService.class);

	@Autowired
	private WeiXinConfig weiXinConfig;

	public WxLoginResponseDto wxLogin(String wxCode) {
		String xcxAppId = weiXinConfig.getXcxAppId();
		String xcxSecret = weiXinConfig.getXcxSecret();
        ObjectMapper objectMapper = new ObjectMapper();
        // The code is appended without URL encoding, so it must already be safe to use as a query
        // value.
        String url = weiXinConfig.getApiUrl()+"/sns/jscode2session?appid="+xcxAppId+"&secret="+xcxSecret+"&js_code="+wxCode+"&grant_type=authorization_code";
        HttpRequestor httpRequestor = new HttpRequestor();
        WxLoginResponseDto wxLogin = new WxLoginResponseDto();
        try {
			String data = httpRequestor.doGet(url);
			wxLogin = objectMapper.readValue(data, WxLoginResponseDto.class);
			// An errcode in the reply is treated as failure even though the HTTP call succeeded.
			if (YmtStringUtil.isNotEmpty(wxLogin.getErrcode())) {
				throw new BusinessException("微信错误代码:"+wxLogin.getErrcode()+" 信息:"+wxLogin.getErrmsg());
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BusinessException(e);
		}
        return wxLogin;
	}

}
