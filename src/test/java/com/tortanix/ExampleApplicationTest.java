/*
 * End-to-end tests that start the example app on a random port and call it over HTTP or through
 * its services. They check the three Redis hashes tying tokens, user ids and token objects
 * together, and the interceptor refusing bad tokens. They also check how WeChat errors and HTTP
 * failures surface as exceptions or error replies. Tests share one Redis and one app context, so
 * each uses its own login code to get a distinct openid.
 */
package com.tortanix;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.tortanix.platform.base.exception.BusinessException;
import com.tortanix.token.api.bo.TokenObject;
import com.tortanix.token.service.TokenService;
import com.tortanix.weixin.config.WeiXinConfig;
import com.tortanix.weixin.dto.response.WxAccessTokenDto;
import com.tortanix.weixin.dto.response.WxLoginResponseDto;
import com.tortanix.weixin.exception.WeiXinException;
import com.tortanix.weixin.service.WeiXinLoginService;
import com.tortanix.weixin.service.WxAccessTokenService;
import com.tortanix.weixin.service.WxLoginService;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 需要本机的 Redis 和 stubs/WeiXinStub（见 README）
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ExampleApplicationTest {

	@Autowired
	private TestRestTemplate rest;

	@Autowired
	private StringRedisTemplate redis;

	@Autowired
	private TokenService tokenService;

	@Autowired
	private WeiXinLoginService weiXinLoginService;

	@Autowired
	private WxLoginService wxLoginService;

	@Autowired
	private WxAccessTokenService wxAccessTokenService;

	@Autowired
	private WeiXinConfig weiXinConfig;

	/**
	 * Two entries in X-Forwarded-For make the stored ip show that only the first, "client-host",
	 * is taken.
	 */
	private String login(String code) {
		HttpHeaders headers = new HttpHeaders();
		headers.set("X-Forwarded-For", "client-host, proxy-host");
		return rest.exchange("/login?code=" + code, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
	}

	@Test
	void createTokenStoresLoginAndReplacesTheOldOne() {
		String first = login("create");
		// The hashes map token to user id, user id to token, and token to the JSON object; both
		// directions must agree.
		String userId = (String) redis.opsForHash().get("loginTokenUserId", first);
		assertEquals(first, redis.opsForHash().get("loginUserIdToken", userId));
		TokenObject stored = JSON.parseObject((String) redis.opsForHash().get("loginTokenObject", first), TokenObject.class);
		assertEquals("client-host", stored.getIp());
		assertTrue(System.currentTimeMillis() - stored.getLoginTime() < 60000);
		// The same code yields the same openid, so this is a second login of the same user. It
		// must get a new token and drop the first token's entries.
		String second = login("create");
		assertNotEquals(first, second);
		assertNull(redis.opsForHash().get("loginTokenUserId", first));
		assertNull(redis.opsForHash().get("loginTokenObject", first));
		assertEquals(userId, tokenService.checkToken(second).getUserId());
	}

	@Test
	void checkTokenGivesStoredObjectOrNullAndClearsStaleEntries() {
		String token = login("check");
		// Calling `wxLogin` again with "check" gives the same openid, because the openid depends
		// only on app id and code.
		assertEquals(weiXinLoginService.wxLogin("check").getOpenid(), tokenService.checkToken(token).getUserId());
		// A token with an object but no user-id mapping; `checkToken` must return null and delete
		// the leftover object.
		redis.opsForHash().put("loginTokenObject", "stale", "{}");
		assertNull(tokenService.checkToken("stale"));
		assertFalse(redis.opsForHash().hasKey("loginTokenObject", "stale"));
	}

	@Test
	void interceptorRefusesMissingOrInvalidTokens() {
		// A missing token and an unknown one must both be refused with status 500 and the same
		// message.
		for (String path : new String[] { "/user", "/user?token=unknown" }) {
			ResponseEntity<Map> reply = rest.getForEntity(path, Map.class);
			assertEquals(500, reply.getStatusCodeValue());
			assertEquals("令牌无效，请重新登录", reply.getBody().get("message"));
		}
		Map user = rest.getForObject("/user?token=" + login("guard"), Map.class);
		assertEquals("client-host", user.get("ip"));
	}

	@Test
	void weiXinExceptionBecomesBadRequest() {
		// An empty code makes the WeChat API answer errcode 40029, and the resulting
		// `WeiXinException` must become a 400 error body.
		ResponseEntity<Map> reply = rest.getForEntity("/login?code=", Map.class);
		assertEquals(400, reply.getStatusCodeValue());
		assertTrue(((String) reply.getBody().get("message")).contains("40029"));
		assertEquals("/login", reply.getBody().get("path"));
		assertEquals(400, reply.getBody().get("status"));
	}

	@Test
	void weiXinLoginGivesOpenidAndSessionKey() {
		WxLoginResponseDto login = weiXinLoginService.wxLogin("session");
		assertNotNull(login.getOpenid());
		assertNotNull(login.getSessionKey());
	}

	@Test
	void wxLoginGivesSessionOrBusinessException() {
		WxLoginResponseDto login = wxLoginService.wxLogin("business");
		assertNotNull(login.getOpenid());
		assertNotNull(login.getSessionKey());
		// `WxLoginService` wraps the API error in a `BusinessException` whose cause message holds
		// the errcode and errmsg.
		BusinessException e = assertThrows(BusinessException.class, () -> wxLoginService.wxLogin(""));
		assertEquals("微信错误代码:40029 信息:invalid code", e.getCause().getMessage());
	}

	@Test
	void accessTokenIsFetched() {
		WxAccessTokenDto token = wxAccessTokenService.accessToken();
		assertNotNull(token.getAccessToken());
		assertEquals(7200L, token.getExpiresIn());
	}

	@Test
	void httpFailuresThrow() {
		String apiUrl = weiXinConfig.getApiUrl();
		// Prefixing the paths with "/missing" makes every API request get a 404, which
		// `URL.openStream` turns into an `IOException`. The config bean is shared by the whole
		// context, so the finally block restores the URL for later tests.
		ReflectionTestUtils.setField(weiXinConfig, "apiUrl", apiUrl + "/missing");
		try {
			assertThrows(WeiXinException.class, () -> weiXinLoginService.wxLogin("code"));
			assertThrows(BusinessException.class, () -> wxAccessTokenService.accessToken());
		} finally {
			ReflectionTestUtils.setField(weiXinConfig, "apiUrl", apiUrl);
		}
	}
}
