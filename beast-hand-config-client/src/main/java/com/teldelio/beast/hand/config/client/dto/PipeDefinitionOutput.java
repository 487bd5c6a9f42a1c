/*
 * Pipe definition as returned to clients: a key, a name, a type and the string arguments for that
 * type.
 */
package com.teldelio.beast.hand.config.client.dto;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PipeDefinitionOutput {

    private String key;

    private String name;

    private String type;

    private Map<String, String> args;
}
