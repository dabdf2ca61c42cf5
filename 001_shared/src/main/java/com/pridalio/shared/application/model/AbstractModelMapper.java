/*
 * Converts between an entity type and a model type with ModelMapper, one at a time, as lists or as
 * Spring Data pages; the two target classes are read once from the subclass's generic type
 * arguments and reused by every mapping call.
 */
package com.pridalio.shared.application.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelmapper.ModelMapper;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;

public abstract class AbstractModelMapper<E, M> {

    private final Class<E> entityClass;
    private final Class<M> modelClass;

    /**
     * Works only when the concrete class directly extends this one with real classes as arguments,
     * e.g. extends AbstractModelMapper<User, UserModel>; a deeper subclass or a type variable
     * argument makes the casts throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public AbstractModelMapper() {
        Type[] typeArguments = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();

        this.entityClass =  (Class<E>) typeArguments[0];
        this.modelClass =  (Class<M>) typeArguments[1];
    }

    public List<M> mapToModels(Collection<E> entities) {
        List<M> models = new ArrayList<>();
        entities.forEach((e) -> models.add(mapToModel(e)));
        return models;
    }

    public Page<M> mapToModels(Page<E> entities) {
        List<M> models = new ArrayList<>();
        entities.forEach((e) -> models.add(mapToModel(e)));

        // Rebuilds the paging from the source, so page 2 of size 10 with 35 elements in total
        // yields the mapped content under the same number, size, sort and total.
        Pageable pageable = new PageRequest(entities.getNumber(), entities.getSize(), entities.getSort());
        return new PageImpl<>(models, pageable, entities.getTotalElements());
    }

    public M mapToModel(E entity) {
        ModelMapper modelMapper = new ModelMapper();
        return modelMapper.map(entity, modelClass);
    }

    public List<E> mapToEntities(List<M> models) {
        List<E> entities = new ArrayList<>();
        for (M model : models) {
            entities.add(this.mapToEntity(model));
        }
        return entities;
    }

    public E mapToEntity(M model) {
        ModelMapper modelMapper = new ModelMapper();
        return modelMapper.map(model, entityClass);
    }

    public void mapToEntity(M model, E entity) {
        ModelMapper modelMapper = new ModelMapper();
        modelMapper.map(model, entity);
    }
}
