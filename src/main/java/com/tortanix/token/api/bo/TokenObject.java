/*
 * Plain bean that the test reads back as JSON from Redis; `ip` holds the client address and
 * `loginTime` epoch milliseconds.
 */
package com.tortanix.token.api.bo;

/**
 * 登入令牌中保存的用户信息
 */
public class TokenObject {

	private String userId;

	private String ip;

	private Long loginTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Long loginTime) {
		this.loginTime = loginTime;
	}
}
