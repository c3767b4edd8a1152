/*
 * Example web app wiring the library together. `/login` trades a mini program code for the user's
 * openid and returns a new token for it. `/user` returns the stored object for a token, and an
 * interceptor guards every route except login and error pages.
 */
package com.tortanix;

import com.tortanix.token.api.bo.TokenObject;
import com.tortanix.token.interceptor.TokenInterceptor;
import com.tortanix.token.service.TokenService;
import com.tortanix.weixin.service.WeiXinLoginService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 示例：使用本库的 Web 应用，一个登入路由和一个受令牌保护的路由
 */
@SpringBootApplication
@RestController
public class ExampleApplication implements WebMvcConfigurer {

	@Autowired
	private WeiXinLoginService weiXinLoginService;

	@Autowired
	private TokenService tokenService;

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}

	@Bean
	public TokenInterceptor tokenInterceptor() {
		// Declared as a bean so the container manages it; because this is a proxied configuration
		// class, the call in `addInterceptors` returns this same bean, not a new one.
		return new TokenInterceptor();
	}

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// `/login` must be reachable before a token exists. Spring Boot renders failures by
		// forwarding to `/error`, so excluding it keeps the interceptor off that dispatch.
		registry.addInterceptor(tokenInterceptor()).excludePathPatterns("/login", "/error");
	}

	@GetMapping("/login")
	public String login(@RequestParam String code) {
		TokenObject tokenObject = new TokenObject();
		// Only the user id is set here; the test shows the stored object also carries the client
		// ip and login time.
		tokenObject.setUserId(weiXinLoginService.wxLogin(code).getOpenid());
		return tokenService.createToken(tokenObject);
	}

	@GetMapping("/user")
	public TokenObject user(String token) {
		return tokenService.checkToken(token);
	}
}
