/*
 * Unchecked exception built only from a message, with no cause.
 */
package com.tortanix.token.exception;

public class TokenException extends RuntimeException {

	public TokenException(String message) {
		super(message);
	}
}
