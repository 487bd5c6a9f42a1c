/*
 * Interface for a notification that supplies an identifier and a map of string keys to string
 * values.
 */
package com.teldelio.beast.payment.notify;

import java.util.Map;

public interface Notify {
    String id();

    Map<String, String> post();
}
