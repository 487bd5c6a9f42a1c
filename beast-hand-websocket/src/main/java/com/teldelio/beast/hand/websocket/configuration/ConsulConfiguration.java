/*
 * Empty class with no annotations, so it contributes no beans.
 */
package com.teldelio.beast.hand.websocket.configuration;

public class ConsulConfiguration {
}
