/*
 * Resolves a message code through the injected Spring `MessageSource`, passing no arguments and
 * using the locale `LocaleContextHolder` holds for the current thread.
 */
package com.tortanix.platform.i18n;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

@Component
public class I18nMessageHandler {

	@Autowired
	private MessageSource messageSource;

	/**
	 * 按当前语言环境读取消息资源
	 */
	public String getMessage(String code) {
		return messageSource.getMessage(code, null, LocaleContextHolder.getLocale());
	}
}
