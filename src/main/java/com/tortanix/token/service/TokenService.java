/*
 * Issues and checks login tokens kept in three Redis maps: user ID to current token, token to user
 * ID, and token to the TokenObject as JSON. createToken stamps the request IP and login time onto
 * the object and derives a new token. It then drops the user's previous token from the two
 * token-keyed maps and writes all three entries, so a new login replaces the earlier one.
 * checkToken looks the token up through the token-to-user map and returns the stored object, or
 * cleans up and returns null.
 */
package com.tortanix.token.service;

import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.tortanix.platform.base.context.PlatformRequestContext;
import com.tortanix.platform.base.utils.YmtIpUtil;
import com.tortanix.platform.base.utils.YmtMd5Util;
import com.tortanix.platform.base.utils.YmtStringUtil;
import com.tortanix.platform.redis.service.RedisService;
import com.tortanix.token.api.bo.TokenObject;
import com.tortanix.token.exception.TokenException;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TokenService {

	private static final Logger log = Logger.getLogger(TokenService.class);

	/**
	 * redis帮助类
	 */
	@Autowired
	private RedisService redisService;

	/**
	 * The three map names below must stay in step, since createToken writes all three entries and
	 * checkToken reads two of them.
	 */
	private String loginUserIdToken = "loginUserIdToken";// 做认证所需的信息，userID、token

	private String loginTokenUserId = "loginTokenUserId";// 做认证所需的信息，token、userID

	private String loginTokenObject = "loginTokenObject";// 做认证所需的信息，token、tokenUser

	/**
	 * 创建令牌
	 */
	public String createToken(TokenObject tokenObject) {
		String token = null;
		try {
			String userId = tokenObject.getUserId();
			String ip = YmtIpUtil.getIpAddr(PlatformRequestContext.getRequest());
			tokenObject.setIp(ip);
			// The same millisecond value is both the stored login time and part of the MD5 input.
			Long currentTimeMillis = System.currentTimeMillis();
			tokenObject.setLoginTime(currentTimeMillis);
			// 加入随机部分，防止令牌被推算出来
			token = YmtMd5Util.getMd5(currentTimeMillis + tokenObject.getUserId() + ip + UUID.randomUUID());
			// 1、该账号之前已登入（说明在别的客户端登入过），删除之前的服务端登入
			String oldToken = (String) redisService.hmGet(this.loginUserIdToken, userId);
			if (YmtStringUtil.isNotEmpty(oldToken)) {
				redisService.hmDel(this.loginTokenUserId, oldToken);
				redisService.hmDel(this.loginTokenObject, oldToken);
			}
			// 2、为新登入的客户端，生成认证信息，即token
			redisService.hmSet(loginUserIdToken, userId, token);
			redisService.hmSet(loginTokenUserId, token, userId);
			// The JSON includes the IP and login time set above, so checkToken returns them too.
			redisService.hmSet(loginTokenObject, token, JSON.toJSONString(tokenObject));
		} catch (Exception e) {
			// Any failure, such as a missing request context or a Redis error, reaches callers as
			// a TokenException carrying only the message.
			log.error(e);
			throw new TokenException(e.getMessage());
		}
		return token;
	}

	/**
	 * 验证令牌
	 */
	public TokenObject checkToken(String token) {
		// 根据token 查询出 userID
		String userId = (String) redisService.hmGet(loginTokenUserId, token);
		if (YmtStringUtil.isNotEmpty(userId)) {// 有值，说明该次登录有效
			String json = (String) redisService.hmGet(loginTokenObject, token);
			return JSON.parseObject(json,TokenObject.class);
		} else {// 异常登入删除登入状态
			// The user-to-token entry is left alone. Only the token-keyed entries are cleared, so
			// a stray object entry with no user mapping is removed.
			redisService.hmDel(loginTokenUserId, token);
			redisService.hmDel(loginTokenObject, token);
			return null;
		}
	}

}
