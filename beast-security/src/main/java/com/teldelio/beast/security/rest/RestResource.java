/*
 * The single static method throws UnsupportedOperationException for any arguments, so it never
 * returns a value.
 */
package com.teldelio.beast.security.rest;

public class RestResource {

	public static <T> T configureAndExecute(APIContext apiContext, HttpMethod httpMethod, String resourcePath,
			String payLoad, Class<T> clazz) {
		throw new UnsupportedOperationException();
	}
}
