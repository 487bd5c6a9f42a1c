/*
 * Verbs accepted by RestResource.configureAndExecute; other verbs such as HEAD are not listed.
 */
package com.teldelio.beast.security.rest;

public enum HttpMethod {

	GET, POST, PATCH, PUT, DELETE;
}
