/*
 * Unchecked exception for business failures, built from a message or from a cause.
 */
package com.tortanix.platform.base.exception;

public class BusinessException extends RuntimeException {

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(Throwable cause) {
		super(cause);
	}
}
