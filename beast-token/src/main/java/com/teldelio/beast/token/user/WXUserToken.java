/*
 * Mutable token value holding an app id, an open id and an issue instant, and reporting one fixed
 * name through TokenNamed.
 */
package com.teldelio.beast.token.user;

import com.teldelio.beast.token.TokenNamed;

import java.time.Instant;

public class WXUserToken implements TokenNamed {

  /**
   * name() returns this constant for every instance, whatever its field values.
   */
  public static final String NAME = "WXUserToken";
  private String appId;
  private String openId;
  private Instant issuedAt;

  @Override
  public String name() {
    return NAME;
  }

  public String getAppId() {
    return appId;
  }

  public String getOpenId() {
    return openId;
  }

  public Instant getIssuedAt() {
    return issuedAt;
  }

  public void setAppId(final String appId) {
    this.appId = appId;
  }

  public void setOpenId(final String openId) {
    this.openId = openId;
  }

  public void setIssuedAt(final Instant issuedAt) {
    this.issuedAt = issuedAt;
  }
}
