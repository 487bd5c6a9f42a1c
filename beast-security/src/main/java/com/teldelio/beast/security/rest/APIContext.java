/*
 * Class with no fields or methods; RestResource takes it as its first parameter.
 */
package com.teldelio.beast.security.rest;

public class APIContext {
}
