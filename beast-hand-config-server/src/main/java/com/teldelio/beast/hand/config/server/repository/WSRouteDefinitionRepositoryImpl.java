/*
 * Implements patch for routes as one Mongo upsert matched on id. Name, host, open, env, order,
 * target and modifyAt are replaced on every call, while id and createAt are written only when the
 * upsert inserts a new document.
 */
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

    public void patch(WSRouteDefinition wsRouteDefinition) {
        Query query = Query.query(
                Criteria.where("id").is(wsRouteDefinition.getId())
        );
        Update update = new Update();
        update.setOnInsert("id", wsRouteDefinition.getId());
        update.set("name", wsRouteDefinition.getName());
        update.set("host", wsRouteDefinition.getHost());
        update.set("open", wsRouteDefinition.getOpen());
        update.set("env", wsRouteDefinition.getEnv());
        update.set("order", wsRouteDefinition.getOrder());
        update.set("target", wsRouteDefinition.getTarget());
        update.set("modifyAt", wsRouteDefinition.getModifyAt());
        update.setOnInsert("createAt", wsRouteDefinition.getCreateAt());
        // As in the pipe version, a null field in the entity is still written and clears that
        // field in the stored document; a second patch with the same id updates rather than
        // duplicates.
        mongoTemplate.upsert(query, update, WSRouteDefinition.class);
    }

}
