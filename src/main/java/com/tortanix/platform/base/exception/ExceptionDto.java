/*
 * Error body of message, request path and HTTP status; the test reads these three fields from JSON
 * error replies, e.g. status 400 with path "/login".
 */
package com.tortanix.platform.base.exception;

public class ExceptionDto {

	private String message;

	private String path;

	private int status;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
