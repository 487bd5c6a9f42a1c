/*
 * Specializes the generic SimpleTokenCodec for the WXUserToken type by passing it that class.
 */
package com.teldelio.beast.token.support;

import com.teldelio.beast.token.user.WXUserToken;

public class WXUserTokenCodec extends SimpleTokenCodec<WXUserToken> {

  public WXUserTokenCodec() {
    super(WXUserToken.class);
  }
}
