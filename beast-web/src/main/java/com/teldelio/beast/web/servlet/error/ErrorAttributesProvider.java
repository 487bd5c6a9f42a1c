/*
 * Functional contract for extra error attributes, with and() to combine two providers into one.
 */
package com.teldelio.beast.web.servlet.error;

import java.util.HashMap;
import java.util.Map;

import org.springframework.web.context.request.WebRequest;

/**
 * Extra attributes for the error page and the JSON error body.
 */
@FunctionalInterface
public interface ErrorAttributesProvider {

    Map<String, Object> getErrorAttributes(WebRequest webRequest);

    default ErrorAttributesProvider and(ErrorAttributesProvider other) {
        return webRequest -> {
            // Both providers run on each call. On a shared key the other provider's value wins,
            // and the HashMap keeps no key order.
            Map<String, Object> attributes = new HashMap<>(getErrorAttributes(webRequest));
            attributes.putAll(other.getErrorAttributes(webRequest));
            return attributes;
        };
    }
}
