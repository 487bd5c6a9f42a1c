/*
 * Route definition as returned to clients; order is a primitive, so a missing value reads as 0.
 */
package com.teldelio.beast.hand.config.client.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSRouteDefinitionOutput {

    private String id;

    private String name;

    private String target;

    private int order;
}
