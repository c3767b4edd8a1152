/*
 * Rejects a request before its handler runs unless the "token" request parameter is non-empty and
 * TokenService.checkToken returns a non-null object for it. Both failures throw a TokenException
 * with the localized "platform.invalid.token" message rather than returning false, and success
 * lets the handler chain continue.
 */
package com.tortanix.token.interceptor;

import com.tortanix.platform.base.utils.YmtStringUtil;
import com.tortanix.platform.i18n.I18nMessageHandler;
import com.tortanix.token.exception.TokenException;
import com.tortanix.token.service.TokenService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class TokenInterceptor extends HandlerInterceptorAdapter {

	@Autowired
	private I18nMessageHandler i18nMessageHandler;

	@Autowired
	private TokenService tokenService;
	
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
			throws Exception {
		
		String token = request.getParameter("token");
		// The empty check comes first, so checkToken is only called with a present token.
		if (YmtStringUtil.isEmpty(token)) {
			throw new TokenException(i18nMessageHandler.getMessage("platform.invalid.token"));
		}
		Object tokenObject = this.tokenService.checkToken(token);
		if(tokenObject == null) {
			throw new TokenException(i18nMessageHandler.getMessage("platform.invalid.token"));
		}
		
		return true;
	}
}
