/*
 * Mapped superclass adding an optimistic-lock version plus creation and update timestamps, all
 * filled in by JPA and Hibernate and exposed through getters only.
 */
package com.pridalio.shared.domain.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

import lombok.Getter;
import lombok.ToString;

/**
 * 聚合根由一个或者多个实体组成，聚合根仅有一个主实体，成为聚合根实体，通常根实体会有一个 ID。内部的其它实体可以通过这个聚合根实体 ID 来引用它。
 *
 * 一个聚合根可以由一个根实体和若干个值对象构成，值对象是一个对象描述，这些对象集合形成一个业务模型整体。聚合根的责任是将实体和值对象组合成聚合树，通过对聚合根的引用便可以获取完整的业务模型。
 *
 * 描述领域中的一组不变性规则，任何改变只能通过聚合根方法完成。
 *
 * 很多应用都需要在对象操作中实现自适应的乐观锁，JPA仅通过注解的方式从软件层面定义了锁
 *
 * 即聚合根只能通过资源库来查询，而不是通过遍历对象图(可以从聚合根触发事件，根据事件处理程序来遍历对象图走到其它的聚合根)
 */
@Getter
@ToString
@MappedSuperclass
public abstract class VersionedAggregateRoot extends AggregateRoot {

    /**
     * JPA increments this on each update and rejects writes that carry a stale version.
     */
    @Version
    @Column(nullable = false)
    private Long version;

    /**
     * updatable = false keeps the insert-time value fixed.
     */
    @CreationTimestamp
    @Column(nullable = false, updatable = false)
    private Date createdTime;

    @UpdateTimestamp
    private Date lastUpdatedTime;
}
