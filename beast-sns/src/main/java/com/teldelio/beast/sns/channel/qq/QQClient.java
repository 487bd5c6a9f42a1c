/*
 * Empty interface for a QQ client; it declares no methods, so there is nothing to call on it.
 */
package com.teldelio.beast.sns.channel.qq;

public interface QQClient {

}
