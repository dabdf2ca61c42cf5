/*
 * Checks the two mapping helpers against a small Person entity and a PersonModel view.
 * AbstractModelMapper is bound to one entity and model pair by subclassing, while Mapper takes the
 * target type and, optionally, a PropertyMap. Both tests share two people and a page built from
 * them. assertPageKept checks that a mapped page keeps its paging data as well as its converted
 * content.
 */
package com.pridalio.shared.application.model;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.modelmapper.PropertyMap;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import static org.junit.Assert.assertEquals;

public class MapperTest {

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Person {
        private String name;
        private Integer age;
    }

    @Data
    public static class PersonModel {
        private String name;
        private Integer age;
        /**
         * Person has no matching property, so plain mapping leaves this field alone and only the
         * nickname PropertyMap fills it.
         */
        private String nickname;
    }

    /**
     * The body is empty, so nothing but the type arguments names Person and PersonModel for this
     * mapper.
     */
    public static class PersonModelMapper extends AbstractModelMapper<Person, PersonModel> {
    }

    private final List<Person> people = Arrays.asList(new Person("alice", 30), new Person("bob", 40));

    /**
     * This is page index 1 of size 2 over 7 elements in total. The mapped page must still report
     * number 1, size 2, sort by name and total 7, even though it holds only two items.
     */
    private final Page<Person> page = new PageImpl<>(people, new PageRequest(1, 2, Sort.by("name")), 7);

    private void assertPageKept(Page<PersonModel> models) {
        assertEquals(1, models.getNumber());
        assertEquals(2, models.getSize());
        assertEquals(Sort.by("name"), models.getSort());
        assertEquals(7, models.getTotalElements());
        assertEquals("bob", models.getContent().get(1).getName());
    }

    @Test
    public void abstractModelMapperMapsBothWays() {
        PersonModelMapper mapper = new PersonModelMapper();

        PersonModel model = mapper.mapToModel(people.get(0));
        assertEquals("alice", model.getName());
        assertEquals(Integer.valueOf(30), model.getAge());
        assertEquals(2, mapper.mapToModels(people).size());
        assertPageKept(mapper.mapToModels(page));

        model.setAge(31);
        // Maps back from model to entity: the age changed to 31 on the model must reach the new
        // Person.
        assertEquals(Integer.valueOf(31), mapper.mapToEntities(Arrays.asList(model)).get(0).getAge());
        Person existing = new Person("alice", 30);
        // The two-argument form writes into an existing entity instead of creating a new one.
        mapper.mapToEntity(model, existing);
        assertEquals(Integer.valueOf(31), existing.getAge());
    }

    @Test
    public void mapperMapsObjectsListsPagesAndPropertyMaps() {
        Mapper mapper = new Mapper();
        PropertyMap<Person, PersonModel> nickname = new PropertyMap<Person, PersonModel>() {
            @Override
            protected void configure() {
                map().setNickname(source.getName());
            }
        };

        assertEquals("alice", mapper.map(people.get(0), PersonModel.class).getName());
        assertEquals("alice", mapper.map(people.get(0), PersonModel.class, nickname).getNickname());
        List<PersonModel> models = mapper.map(people, PersonModel.class, nickname);
        assertEquals("bob", models.get(1).getNickname());
        assertPageKept(mapper.map(page, PersonModel.class));
        assertEquals("bob", mapper.map(page, PersonModel.class, nickname).getContent().get(1).getNickname());

        PersonModel existing = new PersonModel();
        existing.setNickname("kept");
        // Mapping into an existing object leaves the unrelated nickname "kept" in place. It
        // changes only when the PropertyMap variant maps name onto it.
        mapper.map(people.get(1), existing);
        assertEquals("bob", existing.getName());
        assertEquals("kept", existing.getNickname());
        mapper.map(people.get(1), existing, nickname);
        assertEquals("bob", existing.getNickname());
    }
}
