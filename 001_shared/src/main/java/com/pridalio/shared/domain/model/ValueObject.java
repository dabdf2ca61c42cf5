package com.pridalio.shared.domain.model;

import javax.persistence.MappedSuperclass;

import lombok.Data;

/**
 * ValueObject为值对象
 * 1. 应该是不可变及不可修改的，即值对象的状态设定之后不再改变
 * 2. 用来完整的描述其归属的领域实体的概念
 * 3. 是无状态实体，不会变化，没有标识
 *
 * 示例：颜色就是一个值对象，不承载生命周期，也不会与其他值对象发生关系
 * 主要是一些关于领域的描述，例如颜色、尺寸、重量等
 *
 * 为了描述一个领域概念，需要与该领域的一些其他值对象一起工作，这样就形成了聚合，而聚合中维护关系的对象，就是聚合根。
 */
@Data
@MappedSuperclass
public abstract class ValueObject {
}
