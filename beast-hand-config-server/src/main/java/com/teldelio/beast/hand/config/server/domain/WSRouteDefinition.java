/*
 * Mongo document in the ws_route collection that holds one route: its environment, host, target,
 * order and open flag, plus timestamps. The constraints are checked when a controller binds it
 * with @Validated, and fields without constraints may be null.
 */
package com.teldelio.beast.hand.config.server.domain;

import com.teldelio.beast.hand.core.Env;

import java.time.Instant;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.validation.annotation.Validated;

@Document("ws_route")
@Validated
public class WSRouteDefinition {
    /**
     * Document key; the controller sets it from the request path before patch uses it to match.
     */
    @Id
    private String id;
    private String name;
    @NotNull
    private Env env;
    @NotBlank
    private String host;
    @NotBlank
    private String target;
    /**
     * Boxed Integer and Boolean allow null, and patch writes values as given, so leaving order or
     * open out of a request clears the stored value.
     */
    private Integer order;
    private Boolean open;
    /**
     * createAt is written only when patch inserts, through setOnInsert, while modifyAt is
     * overwritten on every patch.
     */
    private Instant createAt;
    private Instant modifyAt;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Env getEnv() {
        return env;
    }

    public String getHost() {
        return host;
    }

    public String getTarget() {
        return target;
    }

    public Integer getOrder() {
        return order;
    }

    public Boolean getOpen() {
        return open;
    }

    public Instant getCreateAt() {
        return createAt;
    }

    public Instant getModifyAt() {
        return modifyAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnv(Env env) {
        this.env = env;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public void setCreateAt(Instant createAt) {
        this.createAt = createAt;
    }

    public void setModifyAt(Instant modifyAt) {
        this.modifyAt = modifyAt;
    }
}
