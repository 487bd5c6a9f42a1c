package com.teldelio.beast.web.support;

/**
 * Request attribute names under which a handler leaves the Beast error code and message for the
 * error page.
 */
public class ServerExchangeUtils {

    public static final String ERROR_ATTR = ServerExchangeUtils.class.getName() + ".error";

    public static final String MESSAGE_ATTR = ServerExchangeUtils.class.getName() + ".message";
}
