/*
 * Builds the error map from request-scope attributes rather than from the exception itself. The
 * status and request URI come from the servlet error dispatch attributes, and the code and message
 * come from the names in ServerExchangeUtils. The provider's map is merged last.
 */
package com.teldelio.beast.web.servlet.error;

import com.teldelio.beast.web.support.ServerExchangeUtils;

import java.time.OffsetDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;

import org.springframework.boot.web.error.ErrorAttributeOptions;
import org.springframework.boot.web.servlet.error.DefaultErrorAttributes;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.WebRequest;

/**
 * Error attributes: timestamp, status, the Beast error code and message left by the resolvers,
 * path, and the provider's attributes.
 */
public class BeastErrorAttributes extends DefaultErrorAttributes {

    private final ErrorAttributesProvider provider;

    public BeastErrorAttributes(ErrorAttributesProvider provider) {
        this.provider = provider;
    }

    @Override
    public Map<String, Object> getErrorAttributes(WebRequest webRequest, ErrorAttributeOptions options) {
        // LinkedHashMap keeps insertion order, and a missing request attribute is stored as a null
        // value rather than skipped.
        Map<String, Object> attributes = new LinkedHashMap<>();
        // This is the time the map is built, not the time the failure happened.
        attributes.put("timestamp", OffsetDateTime.now());
        attributes.put("status", attribute(webRequest, RequestDispatcher.ERROR_STATUS_CODE));
        attributes.put("error", attribute(webRequest, ServerExchangeUtils.ERROR_ATTR));
        attributes.put("message", attribute(webRequest, ServerExchangeUtils.MESSAGE_ATTR));
        attributes.put("path", attribute(webRequest, RequestDispatcher.ERROR_REQUEST_URI));
        // Added last, so a provider key such as status replaces the built-in value.
        attributes.putAll(provider.getErrorAttributes(webRequest));
        return attributes;
    }

    private Object attribute(WebRequest webRequest, String name) {
        return webRequest.getAttribute(name, RequestAttributes.SCOPE_REQUEST);
    }
}
