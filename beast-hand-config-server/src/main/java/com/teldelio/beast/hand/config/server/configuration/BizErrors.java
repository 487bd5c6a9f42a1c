/*
 * Lists this service's business errors, each using its own constant name as its error code, and
 * maps a code string back to a constant.
 */
package com.teldelio.beast.hand.config.server.configuration;

import com.teldelio.beast.data.message.IErrorOwner;
import com.teldelio.beast.data.message.StandardErrors;

public enum BizErrors implements IErrorOwner {

    HAND_ERR_DENIED,
    HAND_ERR_PIPE_DEFINITION_INVALID,
    HAND_ERR_WSROUTE_DEFINITION_INVALID;

    /**
     * valueOf throws on an unknown or null name, so "HAND_ERR_DENIED" returns that constant while
     * "FOO" or null falls back to the standard unknown error.
     */
    public static IErrorOwner valueOfMessage(String message) {
        try {
            return valueOf(message);
        } catch (Exception e) {
            return StandardErrors.UNKNOWN_ERROR;
        }
    }

    private String errorCode = name();

    @Override
    public String getErrorCode() {
        return errorCode;
    }

}
