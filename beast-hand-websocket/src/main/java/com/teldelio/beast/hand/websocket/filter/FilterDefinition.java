/*
 * Empty class that declares no fields or methods.
 */
package com.teldelio.beast.hand.websocket.filter;

public class FilterDefinition {
}
