/*
 * String-keyed repository base for aggregate roots with specification queries; @NoRepositoryBean
 * stops Spring Data instantiating it directly.
 */
package com.pridalio.shared.domain.model;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface JpaBaseRepository<E extends AggregateRoot> extends JpaRepository<E, String>, JpaSpecificationExecutor<E> {
}
