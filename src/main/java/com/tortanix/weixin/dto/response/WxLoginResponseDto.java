/*
 * Jackson target for the code-to-session reply: only `session_key` needs a `JsonProperty` name,
 * since `openid`, `unionid`, `errcode` and `errmsg` match the JSON keys. Any key missing from a
 * reply leaves its field null. For example, an error reply gives null `openid` and `sessionKey`,
 * and a reply without `unionid` leaves that field null.
 */
package com.tortanix.weixin.dto.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * jscode2session 的应答
 */
public class WxLoginResponseDto {

	private String openid;

	@JsonProperty("session_key")
	private String sessionKey;

	private String unionid;

	private String errcode;

	private String errmsg;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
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
