/*
 * Splits a slash-separated target string, reading the first segment as a WSTargetType constant
 * name and the second as the target.
 */
package com.teldelio.beast.hand.websocket.support;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.teldelio.beast.hand.websocket.handler.WSTargetType;

import java.util.List;

/**
 * 目标字符串解析器
 */
public class TargetStringParser {

    private String target;

    /**
     * Filled on the first items() call, then reused.
     */
    private List<String> items = null;

    public TargetStringParser(String target) {
        this.target = target;
    }

    public List<String> items() {
        if (this.items == null) {
            this.items = Lists.newArrayList();
            // Empty segments are kept, so "A//x" gives three items and target() returns "".
            Splitter.on("/").split(this.target).forEach(items::add);
        }

        return this.items;
    }

    public String index(int index) {
        if (items().size() > index) {
            return items().get(index);
        }

        return null;
    }

    public WSTargetType type() {
        // valueOf throws IllegalArgumentException unless the first segment exactly matches a
        // constant name.
        return WSTargetType.valueOf(index(0));
    }

    public String target() {
        return index(1);
    }
}
