/*
 * Binds the wx-token cookie to parameters annotated with WechatUserTokenValue, decoding it with
 * WechatUserTokenCodec. A parameter whose type is String receives the token's open id, and any
 * other type receives the decoded token object. A missing required cookie raises
 * MissingRequestCookieException.
 */
package com.teldelio.beast.token.web;

import com.teldelio.beast.token.support.WechatUserTokenCodec;
import com.teldelio.beast.token.user.WechatUserToken;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.MissingRequestCookieException;
import org.springframework.web.bind.ServletRequestBindingException;

/**
 * 微信用户
 */
public class WechatUserTokenArgumentResolver extends AbstractTokenArgumentResolver<WechatUserTokenValue> {
	private static final Logger log = LoggerFactory.getLogger(WechatUserTokenArgumentResolver.class);
	
	private static final String COOKIE_NAME = "wx-token";
	private final WechatUserTokenCodec codec = new WechatUserTokenCodec();

	public WechatUserTokenArgumentResolver() {
		super(COOKIE_NAME, WechatUserTokenValue.class);
	}
	
	@Override
	public boolean isRequired(WechatUserTokenValue annotation) {
		return annotation.required();
	}
	
	@Override
	protected void handleMissingValue(MethodParameter parameter) throws ServletRequestBindingException {
		throw new MissingRequestCookieException(COOKIE_NAME, parameter);
	}
	
	@Override
	protected Object resolveToken(MethodParameter parameter, String tokenString) throws ServletRequestBindingException {
		WechatUserToken token = codec.decode(tokenString);
		// The base class passes the Optional-unwrapped parameter, so both String and
		// Optional<String> receive the open id.
		if (String.class.isAssignableFrom(parameter.getNestedParameterType())) {
			return token.getOpenId();
		}
		else {
			return token;
		}
	}
}
