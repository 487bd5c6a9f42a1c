package com.teldelio.beast.hand.config.server.repository;

import com.teldelio.beast.hand.config.server.domain.WSRouteDefinition;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class WSRouteDefinitionRepositoryImpl {

    private MongoTemplate mongoTemplate;

    public WSRouteDefinitionRepositoryImpl(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    /**
     * Upsert matched on id; every other mutable field is overwritten on each call, so a null in
     * the entity clears the stored value.
     */
    public void patch(WSRouteDefinition principal) {
        Query query = Query.query(
                Criteria.where("id").is(principal.getId())
        );
        Update update = new Update();
        update.setOnInsert("id", principal.getId());
        update.set("name", principal.getName());
        update.set("host", principal.getHost());
        update.set("open", principal.getOpen());
        update.set("env", principal.getEnv());
        update.set("order", principal.getOrder());
        update.set("target", principal.getTarget());
        update.set("modifyAt", principal.getModifyAt());
        // createAt is written only when the upsert inserts, so later patches keep the original
        // creation time.
        update.setOnInsert("createAt", principal.getCreateAt());
        mongoTemplate.upsert(query, update, WSRouteDefinition.class);
    }

}
