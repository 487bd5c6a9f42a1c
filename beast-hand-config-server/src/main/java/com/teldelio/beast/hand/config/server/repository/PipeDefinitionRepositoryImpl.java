/*
 * Implements patch as a single Mongo upsert matched on the key field. Fields written with set are
 * overwritten on every call, while key and createAt use setOnInsert and are written only when no
 * matching document exists.
 */
package com.teldelio.beast.hand.config.server.repository;

import com.teldelio.beast.hand.config.server.domain.PipeDefinition;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class PipeDefinitionRepositoryImpl {

    private MongoTemplate mongoTemplate;

    public PipeDefinitionRepositoryImpl(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    public void patch(PipeDefinition pipeDefinition) {
        Query query = Query.query(
                Criteria.where("key").is(pipeDefinition.getKey())
        );
        Update update = new Update();
        update.setOnInsert("key", pipeDefinition.getKey());
        update.set("name", pipeDefinition.getName());
        update.set("type", pipeDefinition.getType());
        update.set("args", pipeDefinition.getArgs());
        update.set("modifyAt", pipeDefinition.getModifyAt());
        update.setOnInsert("createAt", pipeDefinition.getCreateAt());
        // Null values from the entity still go into $set, so they overwrite stored fields with
        // null.
        mongoTemplate.upsert(query, update, PipeDefinition.class);
    }

}
