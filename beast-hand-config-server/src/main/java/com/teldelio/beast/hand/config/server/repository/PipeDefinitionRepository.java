/*
 * Mongo repository for PipeDefinition with String ids, adding a patch method that Spring Data
 * routes to PipeDefinitionRepositoryImpl.
 */
package com.teldelio.beast.hand.config.server.repository;

import com.teldelio.beast.hand.config.server.domain.PipeDefinition;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface PipeDefinitionRepository extends MongoRepository<PipeDefinition, String> {

    /**
     * 更新实体
     */
    void patch(PipeDefinition pipeDefinition);

}
