package com.teldelio.beast.data.mongo;

import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * 数据仓库执行器
 **/
@NoRepositoryBean
public interface ModelRepositoryExecutor<T, ID> extends
        MongoRepository<T, ID>,
        QuerydslPredicateExecutor<T> {

}
