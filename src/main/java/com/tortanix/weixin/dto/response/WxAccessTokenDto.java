/*
 * Jackson target for the access-token reply: `access_token` and `expires_in` arrive in snake case,
 * hence the `JsonProperty` names, while `errcode` and `errmsg` bind by field name. Fields missing
 * from a reply stay null, so a success leaves the error fields null and an error leaves the token
 * fields null.
 */
package com.tortanix.weixin.dto.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * cgi-bin/token 的应答
 */
public class WxAccessTokenDto {

	@JsonProperty("access_token")
	private String accessToken;

	@JsonProperty("expires_in")
	private Long expiresIn;

	private String errcode;

	private String errmsg;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public Long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(Long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getErrcode() {
		return errcode;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
