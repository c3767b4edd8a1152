/*
 * Thin wrapper over Redis hash commands through `StringRedisTemplate`: read, write or delete one
 * field of the hash stored at a key. Keys, fields and values are all strings.
 */
package com.tortanix.platform.redis.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class RedisService {

	@Autowired
	private StringRedisTemplate redisTemplate;

	/**
	 * Returns `Object` because `opsForHash()` is untyped; with this template the value is a
	 * `String`, or null when the field is absent.
	 */
	public Object hmGet(String key, String hashKey) {
		return redisTemplate.opsForHash().get(key, hashKey);
	}

	public void hmSet(String key, String hashKey, String value) {
		redisTemplate.opsForHash().put(key, hashKey, value);
	}

	public void hmDel(String key, String hashKey) {
		redisTemplate.opsForHash().delete(key, hashKey);
	}
}
