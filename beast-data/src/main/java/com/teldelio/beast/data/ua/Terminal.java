/*
 * Lists the device categories that an OperatingSystem assigns to a user agent.
 */
package com.teldelio.beast.data.ua;

public enum Terminal {

    PC,

    MOBILE,

    TABLET,

    UNKNOWN,
    ;
}
