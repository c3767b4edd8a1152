/*
 * Stand-in for the WeChat mini program API server, which can't be had here. It answers only
 * what the weixin services call: /sns/jscode2session and /cgi-bin/token.
 * Run: java stubs/WeiXinStub.java <port> <appid> <secret>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class WeiXinStub {

	static String appId, secret;

	static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws Exception {
		appId = args[1];
		secret = args[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/sns/jscode2session", ex -> {
			Map<String, String> q = query(ex);
			String code = q.getOrDefault("js_code", "");
			if (!credentialsOk(q)) {
				reply(ex, error(40013, "invalid appid or secret"));
			} else if (code.isEmpty()) {
				reply(ex, error(40029, "invalid code"));
			} else {
				// Any non-empty code is accepted and may be reused, the same code always giving
				// the same openid; the real service lets each code be used only once.
				reply(ex, "{\"openid\":\"o" + hash(appId + ":" + code) + "\",\"session_key\":\"" + fresh() + "\"}");
			}
		});
		server.createContext("/cgi-bin/token", ex -> reply(ex, credentialsOk(query(ex))
				? "{\"access_token\":\"" + fresh() + "\",\"expires_in\":7200}"
				: error(40013, "invalid appid or secret")));
		server.start();
	}

	static boolean credentialsOk(Map<String, String> q) {
		return appId.equals(q.get("appid")) && secret.equals(q.get("secret"));
	}

	static String error(int code, String message) {
		return "{\"errcode\":" + code + ",\"errmsg\":\"" + message + "\"}";
	}

	static String fresh() {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getUrlEncoder().withoutPadding().encodeToString(digest).substring(0, 27);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	static void reply(HttpExchange ex, String json) throws java.io.IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
