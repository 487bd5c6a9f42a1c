/*
 * Serves a fixed map, rebuilt on every GET, from each pipe type label to its list of argument
 * names, wrapped in an ok Return.
 */
package com.teldelio.beast.hand.config.server.controller;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.teldelio.beast.data.message.Return;
import com.teldelio.beast.data.message.Returns;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PipeDefinitionConfigController {

    @GetMapping("/api/pipe-config")
    public Return config() {
        // This is a HashMap, so the order of the two type keys in the response is not fixed, while
        // the names in each list keep the order written here.
        Map<String, List<String>> typeConfig = Maps.newHashMap();
        typeConfig.put(
                "Redis",
                Lists.newArrayList(
                        "hostname", "port", "password", "database", "channel"
                )
        );
        typeConfig.put(
                "RocketMQ",
                Lists.newArrayList(
                        "namesvrAddr", "topic", "subExpression"
                )
        );
        return Returns.ok(typeConfig);
    }

}
