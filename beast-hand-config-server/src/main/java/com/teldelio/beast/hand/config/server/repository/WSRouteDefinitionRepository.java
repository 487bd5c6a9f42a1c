/*
 * Mongo repository for WSRouteDefinition with String ids, adding a patch method that Spring Data
 * routes to WSRouteDefinitionRepositoryImpl.
 */
package com.teldelio.beast.hand.config.server.repository;

import com.teldelio.beast.hand.config.server.domain.WSRouteDefinition;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WSRouteDefinitionRepository extends MongoRepository<WSRouteDefinition, String> {
    void patch(WSRouteDefinition wsRouteDefinition);
}
