/*
 * An empty class with no fields or methods.
 */
package com.teldelio.beast.web.method;

public class HandlerExceptionResolver {
}
