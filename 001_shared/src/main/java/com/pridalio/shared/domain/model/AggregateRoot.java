package com.pridalio.shared.domain.model;

import javax.persistence.MappedSuperclass;

/**
 * AggregateRoot为聚合根
 *
 * 聚合根与实体的区别在于，聚合根通常会维护对其他实体和值对象的引用，况且当关联对象发生变化时，聚合根所属状态也会发生变化
 */
@MappedSuperclass
public abstract class AggregateRoot extends Entity{
}
