/*
 * Unchecked exception that only wraps an underlying cause, with no message of its own.
 */
package com.tortanix.weixin.exception;

public class WeiXinException extends RuntimeException {

	public WeiXinException(Throwable cause) {
		super(cause);
	}
}
