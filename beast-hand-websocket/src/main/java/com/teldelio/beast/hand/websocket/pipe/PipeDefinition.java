/*
 * Mutable bean describing one push pipe: a key, a name, a type and string-valued arguments.
 */
package com.teldelio.beast.hand.websocket.pipe;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * 推送通道定义
 */
@Getter
@Setter
public class PipeDefinition {

    private String key;

    private String name;

    private String type;

    private Map<String, String> args;
}
