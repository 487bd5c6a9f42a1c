/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.teldelio.beast.security.pry.exception;

public class AccessException extends RuntimeException {

	public AccessException(String message) {
		super(message);
	}
}
