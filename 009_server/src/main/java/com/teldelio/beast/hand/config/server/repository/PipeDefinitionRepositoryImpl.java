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

    /**
     * Upsert matched on key: name, type, args and modifyAt are overwritten every time, nulls
     * included; key and createAt are written only when inserting.
     */
    public void patch(PipeDefinition principal) {
        Query query = Query.query(
                Criteria.where("key").is(principal.getKey())
        );
        Update update = new Update();
        update.setOnInsert("key", principal.getKey());
        update.set("name", principal.getName());
        update.set("type", principal.getType());
        update.set("args", principal.getArgs());
        update.set("modifyAt", principal.getModifyAt());
        // setOnInsert keeps the first createAt across later patches.
        update.setOnInsert("createAt", principal.getCreateAt());
        mongoTemplate.upsert(query, update, PipeDefinition.class);
    }

}
