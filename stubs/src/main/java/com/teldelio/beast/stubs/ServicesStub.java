package com.teldelio.beast.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in for the services the client libraries call: beast-admin-organ, beast-comm-server,
 * beast-payment-server, beast-payment-trade, beast-sns-xunlei, and the ChuangLan SMS API. Each
 * answer is computed from the request; a request it refuses gets an error answer. Nothing is
 * authenticated, paid or sent for real: the SMS it accepts are kept in {@link #deliveredSms}.
 */
public class ServicesStub extends HttpStub {

    private static final Pattern AUTHENTICATE = Pattern.compile("/api/user/(-?\\d+)/authenticate");
    private static final Pattern TRADES = Pattern.compile("/api/apps/([^/]+)/trades");
    private static final Pattern XUNLEI = Pattern.compile("/api/apps/([^/]+)/(authorize-url|user-credential)");
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    /** The SMS the ChuangLan stand-in accepted: account, phone and msg of each. */
    public final List<Map<String, Object>> deliveredSms = new CopyOnWriteArrayList<>();

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonNode body = "POST".equals(exchange.getRequestMethod()) ? mapper.readTree(exchange.getRequestBody()) : null;
        Object answer;
        Matcher matcher;
        if ((matcher = AUTHENTICATE.matcher(path)).matches()) {
            answer = authenticate(Long.parseLong(matcher.group(1)));
        } else if (path.equals("/api/sms/send") && body != null) {
            answer = sendSms(body);
        } else if ((matcher = TRADES.matcher(path)).matches() && body != null) {
            answer = createTrade(matcher.group(1), body);
        } else if ((matcher = XUNLEI.matcher(path)).matches()) {
            answer = "authorize-url".equals(matcher.group(2))
                    ? authorizeUrl(matcher.group(1), query.get("redirectUri"))
                    : userCredential(query.get("code"));
        } else if (path.equals("/msg/v1/send/json") && body != null) {
            answer = chuangLan(body);
        } else {
            answer = null;
        }
        respond(exchange, answer);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("error", null);
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("error", Map.of("code", code, "message", message));
        result.put("data", null);
        return result;
    }

    private static String text(JsonNode body, String field) {
        JsonNode value = body.get(field);
        return value == null || value.isNull() ? "" : value.asText();
    }

    private Object authenticate(long uid) {
        // Any positive uid counts as an existing, authenticated user, since no user store is
        // consulted.
        if (uid <= 0) {
            return error("NOT_FOUND", "no user " + uid);
        }
        return ok(Map.of("uid", uid, "authenticated", true));
    }

    private Object sendSms(JsonNode input) {
        String mobile = text(input, "mobile");
        if (!MOBILE.matcher(mobile).matches() || text(input, "templateCode").isBlank()) {
            return error("BAD_PARAMETER", "mobile and template code are required");
        }
        String outId = text(input, "outId");
        return ok(Map.of("mobile", mobile, "outId", outId.isEmpty() ? "sms-" + System.nanoTime() : outId));
    }

    private Object createTrade(String appId, JsonNode input) {
        String outTradeNo = text(input, "outTradeNo");
        String amount = text(input, "amount");
        if (outTradeNo.isBlank() || text(input, "subject").isBlank() || amount.isBlank()
                || text(input, "payMethod").isBlank() || Double.parseDouble(amount) <= 0) {
            return error("PAYMENT_ERR_PARAMETER_BAD", "outTradeNo, subject, payMethod and a positive amount are required");
        }
        Map<String, Object> output = new LinkedHashMap<>();
        output.put("tradeNo", appId + "-" + outTradeNo);
        output.put("channelType", text(input, "payMethod"));
        output.put("channelPayMode", text(input, "payMode"));
        output.put("call", Map.of("amount", amount, "subject", text(input, "subject")));
        return ok(output);
    }

    private Object authorizeUrl(String app, String redirectUri) {
        if (redirectUri == null || !redirectUri.startsWith("http")) {
            return error("BAD_PARAMETER", "redirectUri must be an http(s) address");
        }
        return ok("http://127.0.0.1:" + server.getAddress().getPort() + "/authorize?app=" + app
                + "&redirect_uri=" + URLEncoder.encode(redirectUri, StandardCharsets.UTF_8));
    }

    private Object userCredential(String code) {
        if (code == null || code.isBlank()) {
            return error("BAD_PARAMETER", "code is required");
        }
        // Any non-blank code is accepted without any exchange with Xunlei, and the same code
        // always gives the same user ID and token.
        return ok(Map.of("xlUserId", Math.abs((long) code.hashCode()), "accessToken", "token-" + code));
    }

    private Object chuangLan(JsonNode input) {
        Map<String, Object> result = new LinkedHashMap<>();
        // Any non-blank account and password are accepted, where ChuangLan checks them against a
        // registered account, and no SMS is actually sent.
        if (text(input, "account").isBlank() || text(input, "password").isBlank()) {
            result.put("code", "101");
            result.put("errorMsg", "account or password missing");
        } else if (!MOBILE.matcher(text(input, "phone")).matches()) {
            result.put("code", "103");
            result.put("errorMsg", "invalid phone");
        } else {
            deliveredSms.add(Map.of("account", text(input, "account"), "phone", text(input, "phone"), "msg", text(input, "msg")));
            result.put("code", "0");
            // The message ID is only the count of accepted messages, for example msg-3 for the
            // third.
            result.put("msgId", "msg-" + deliveredSms.size());
            result.put("errorMsg", "");
        }
        result.put("time", String.valueOf(System.currentTimeMillis()));
        return result;
    }

    public static void main(String[] args) throws IOException {
        new ServicesStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }
}
