/*
 * Turns a WeiXinException escaping a controller into a 400 response whose ExceptionDto body holds
 * the exception message, the request URI and the status code, after logging it.
 */
package com.tortanix.weixin.exception;

import com.tortanix.platform.base.exception.ExceptionDto;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;

@ControllerAdvice
public class WeiXinExceptionAdvice {

	
		private static final Logger logger = Logger.getLogger(WeiXinExceptionAdvice.class);

		@ResponseStatus(HttpStatus.BAD_REQUEST)
		@ExceptionHandler(WeiXinException.class)
		public ResponseEntity<ExceptionDto> handleWeiXinException(WeiXinException e, HttpServletRequest request, HttpServletResponse response) {

			ExceptionDto dto = new ExceptionDto();

			// The error is logged twice, once through log4j and once as a stack trace on standard
			// error.
			logger.error(e);
			e.printStackTrace();
			dto.setMessage(e.getMessage());
			dto.setPath(request.getRequestURI());
			// The status in the body mirrors the response status, so both are 400.
			dto.setStatus(HttpStatus.BAD_REQUEST.value());
			return new ResponseEntity<>(dto, HttpStatus.BAD_REQUEST);
		}
}
