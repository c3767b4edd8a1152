/*
 * Gets an access token for the configured mini-program app ID and secret through the
 * /cgi-bin/token endpoint with the client_credential grant. It builds a GET URL from the
 * configured API base and maps the JSON reply onto WxAccessTokenDto with Jackson.
 */
package com.tortanix.weixin.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.tortanix.platform.base.exception.BusinessException;
import com.tortanix.platform.base.utils.HttpRequestor;
import com.tortanix.weixin.config.WeiXinConfig;
import com.tortanix.weixin.dto.response.WxAccessTokenDto;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 微信访问token
 * 
 */
@Service
public class WxAccessTokenService {

	private static Logger logger = Logger.getLogger(WxAccessTokenService.class);

	@Autowired
	private WeiXinConfig weiXinConfig;

	public WxAccessTokenDto accessToken() {
		String xcxAppId = weiXinConfig.getXcxAppId();
		String xcxSecret = weiXinConfig.getXcxSecret();
        ObjectMapper objectMapper = new ObjectMapper();
        String url = weiXinConfig.getApiUrl()+"/cgi-bin/token?grant_type=client_credential&appid="+xcxAppId+"&secret="+xcxSecret;
        HttpRequestor httpRequestor = new HttpRequestor();
        WxAccessTokenDto wxAccessTokenDto = new WxAccessTokenDto();
        try {
			String data = httpRequestor.doGet(url);
			// Whatever reply Jackson can map is returned as is; its content is not checked here.
			wxAccessTokenDto = objectMapper.readValue(data, WxAccessTokenDto.class);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new BusinessException(e);
		}
        return wxAccessTokenDto;
	}

}
