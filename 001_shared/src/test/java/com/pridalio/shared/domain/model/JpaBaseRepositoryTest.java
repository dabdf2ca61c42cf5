/*
 * Runs a JPA slice test to check what VersionedAggregateRoot and JpaBaseRepository give an entity.
 * The entity gets a generated id, a version that starts at 0 and rises on each update, and
 * creation and update times. Optimistic locking refuses a write made from a stale copy.
 */
package com.pridalio.shared.domain.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;
import org.springframework.boot.test.autoconfigure.orm.jpa.TestEntityManager;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.test.context.junit4.SpringRunner;

import lombok.Getter;
import lombok.Setter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

@RunWith(SpringRunner.class)
@DataJpaTest
public class JpaBaseRepositoryTest {

    /**
     * A nested boot configuration lets the slice find this test's entity and repository.
     * considerNestedRepositories is needed because OrderRepository is an inner interface.
     */
    @SpringBootApplication
    @EnableJpaRepositories(considerNestedRepositories = true)
    static class Application {
    }

    @javax.persistence.Entity
    @Getter
    @Setter
    public static class Order extends VersionedAggregateRoot {
        private String customer;
    }

    public interface OrderRepository extends JpaBaseRepository<Order> {
    }

    @Autowired
    private OrderRepository repository;

    @Autowired
    private TestEntityManager entityManager;

    @Test
    public void savesAndUpdatesWithVersionAndTimes() {
        Order order = new Order();
        order.setCustomer("alice");
        Order saved = repository.saveAndFlush(order);
        assertNotNull(saved.getId());
        assertEquals(Long.valueOf(0), saved.getVersion());
        assertNotNull(saved.getCreatedTime());
        // Clearing detaches every entity, so the next findById reads from the database instead of
        // returning the same managed instance.
        entityManager.clear();

        Order loaded = repository.findById(saved.getId()).get();
        loaded.setCustomer("bob");
        Order updated = repository.saveAndFlush(loaded);
        assertEquals(Long.valueOf(1), updated.getVersion());
        assertEquals(saved.getCreatedTime().getTime(), updated.getCreatedTime().getTime());
        assertFalse(updated.getLastUpdatedTime().before(updated.getCreatedTime()));
        entityManager.clear();

        // saved still carries version 0 while the row is at version 1. Flushing it must therefore
        // throw and leave the row's customer as bob.
        saved.setCustomer("carol");
        try {
            repository.saveAndFlush(saved);
            fail("a save with a stale version must be refused");
        } catch (ObjectOptimisticLockingFailureException expected) {
            assertEquals("bob", repository.findById(saved.getId()).get().getCustomer());
        }
    }
}
