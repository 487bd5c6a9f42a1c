/*
 * Contract for a token that reports its own name through name().
 */
package com.teldelio.beast.token;

/**
 * 具名令牌
 */
public interface TokenNamed {

    String name();
}
