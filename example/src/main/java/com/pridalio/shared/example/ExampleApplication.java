/*
 * Starts a Spring Boot context without a web server, stores a versioned Book entity through a
 * nested JPA repository, updates its title, and prints the model the mapper builds from the saved
 * entity. BookModel declares title and author plus id, version and time fields. BookModelMapper
 * adds no code of its own and relies on AbstractModelMapper for the conversion.
 */
package com.pridalio.shared.example;

import java.util.Date;

import com.pridalio.shared.application.model.AbstractModelMapper;
import com.pridalio.shared.application.model.Model;
import com.pridalio.shared.domain.model.JpaBaseRepository;
import com.pridalio.shared.domain.model.VersionedAggregateRoot;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.stereotype.Component;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A service using the library on an in-memory H2 database: saves a book, updates it, prints the
 * mapped model and exits.
 */
@SpringBootApplication
@EnableJpaRepositories(considerNestedRepositories = true)
public class ExampleApplication {

    @javax.persistence.Entity
    @Getter
    @Setter
    public static class Book extends VersionedAggregateRoot {
        private String title;
        private String author;
    }

    /**
     * This repository is nested, so it is only picked up because considerNestedRepositories is
     * enabled on the application class.
     */
    public interface BookRepository extends JpaBaseRepository<Book> {
    }

    @Getter
    @Setter
    @ToString
    public static class BookModel extends Model {
        private String id;
        private String title;
        private String author;
        private Long version;
        private Date createdTime;
        private Date lastUpdatedTime;
    }

    /**
     * Being a component makes the mapper a bean, so main can fetch it by class.
     */
    @Component
    public static class BookModelMapper extends AbstractModelMapper<Book, BookModel> {
    }

    public static void main(String[] args) {
        // Try-with-resources closes the context once the model is printed, so the run ends there.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(ExampleApplication.class)
                .web(WebApplicationType.NONE).run(args)) {
            BookRepository repository = context.getBean(BookRepository.class);

            Book book = new Book();
            book.setTitle("Domain-Driven Design");
            book.setAuthor("Eric Evans");
            // The result of saveAndFlush is kept because JPA may return a different managed
            // instance, and flushing writes the insert at once.
            book = repository.saveAndFlush(book);

            book.setTitle("Domain-Driven Design, 2nd printing");
            // The second flush writes the title change as an update, and the instance it returns
            // is the one passed to the mapper.
            book = repository.saveAndFlush(book);

            System.out.println(context.getBean(BookModelMapper.class).mapToModel(book));
        }
    }
}
