/*
 * Supplies PryProperties for pry configuration; implementations may throw any exception.
 */
package com.teldelio.beast.security.pry.configuration;

public interface PryPolicyDataSource {

	public PryProperties readProperties() throws Exception;

}
