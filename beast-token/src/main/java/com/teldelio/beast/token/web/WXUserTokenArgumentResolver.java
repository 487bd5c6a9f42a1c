/*
 * Resolves method parameters marked with WXUserTokenValue from the wx-token cookie, turning the
 * cookie text into a token with a private WXUserTokenCodec. The constructor gives the cookie name
 * and annotation type to the base resolver. The overrides supply the required flag read from the
 * annotation, the decoding step and the error for an absent cookie.
 */
package com.teldelio.beast.token.web;

import com.teldelio.beast.token.support.WXUserTokenCodec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.MissingRequestCookieException;
import org.springframework.web.bind.ServletRequestBindingException;

public class WXUserTokenArgumentResolver extends AbstractTokenArgumentResolver<WXUserTokenValue> {

  private static final Logger log = LoggerFactory.getLogger(WXUserTokenArgumentResolver.class);
  private static final String COOKIE_NAME = "wx-token";

  /**
   * Each resolver instance creates one codec and reuses it for every parameter it resolves.
   */
  private final WXUserTokenCodec codec = new WXUserTokenCodec();

  public WXUserTokenArgumentResolver() {
    super(COOKIE_NAME, WXUserTokenValue.class);
  }

  @Override
  public boolean isRequired(WXUserTokenValue annotation) {
    return annotation.required();
  }

  @Override
  protected Object resolveToken(MethodParameter parameter, String tokenString)
      throws ServletRequestBindingException {
    return codec.decode(tokenString);
  }

  @Override
  protected void handleMissingValue(MethodParameter parameter)
      throws ServletRequestBindingException {
    // Reports the absence as a missing-cookie binding error that names wx-token and the parameter
    // needing it.
    throw new MissingRequestCookieException(COOKIE_NAME, parameter);
  }
}
