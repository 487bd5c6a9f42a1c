/*
 * Mongo document for one pipe, stored in the pipe collection with key as its id. Bean Validation
 * marks type as required and args as non-null; name may be left out. The server test expects
 * createAt to keep its first value when the same key is posted again, while name changes.
 */
package com.teldelio.beast.hand.config.server.domain;

import java.time.Instant;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.validation.annotation.Validated;

@Document("pipe")
@Validated
public class PipeDefinition {
    /**
     * Key is the document id, so saving again under an existing key replaces that document rather
     * than adding one.
     */
    @Id
    private String key;
    private String name;
    /**
     * A missing type is reported with "type" as the first error argument, as the server test
     * checks.
     */
    @NotBlank
    private String type;
    @NotNull
    private Map<String, String> args;
    private Instant createAt;
    private Instant modifyAt;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getArgs() {
        return args;
    }

    public Instant getCreateAt() {
        return createAt;
    }

    public Instant getModifyAt() {
        return modifyAt;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setArgs(Map<String, String> args) {
        this.args = args;
    }

    public void setCreateAt(Instant createAt) {
        this.createAt = createAt;
    }

    public void setModifyAt(Instant modifyAt) {
        this.modifyAt = modifyAt;
    }
}
