/*
 * Holds the X-Beast-Code HTTP header name as a shared constant.
 */
package com.teldelio.beast.web.converter.beast;

public class BeastProtocolUtils {
    public static final String X_BEAST_CODE_HEADER = "X-Beast-Code";
}
