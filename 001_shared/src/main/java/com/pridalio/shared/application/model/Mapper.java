/*
 * Spring component that copies objects into destination types with ModelMapper: single objects,
 * lists, Spring Data pages, or into an existing instance. Every public call builds a fresh
 * ModelMapper and adds the caller's PropertyMap when one is given. The list and page overloads
 * pass that one mapper to private helpers, which reuse it for all elements.
 */
package com.pridalio.shared.application.model;

import java.util.ArrayList;
import java.util.List;

import org.modelmapper.ModelMapper;
import org.modelmapper.PropertyMap;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;

@Component
public class Mapper {

    public <S, D> List<D> map(List<S> sources, Class<D> destinationType) {
        return map(sources, destinationType, new ModelMapper());
    }

    /**
     * The property map is registered before any mapping, so its custom rules apply to every
     * element of the list.
     */
    public <S, D> List<D> map(List<S> sources, Class<D> destinationType, PropertyMap<S, D> propertyMap) {
        ModelMapper modelMapper = new ModelMapper();
        modelMapper.addMappings(propertyMap);

        return map(sources, destinationType, modelMapper);
    }

    public <S, D> Page<D> map(Page<S> sources, Class<D> destinationType) {
        return map(sources, destinationType, new ModelMapper());
    }

    public <S, D> Page<D> map(Page<S> sources, Class<D> destinationType, PropertyMap<S, D> propertyMap) {
        ModelMapper modelMapper = new ModelMapper();
        modelMapper.addMappings(propertyMap);

        return map(sources, destinationType, modelMapper);
    }

    public <S, D> D map(S source, Class<D> destinationType) {
        ModelMapper modelMapper = new ModelMapper();
        return modelMapper.map(source, destinationType);
    }

    public <S, D> D map(S source, Class<D> destinationType, PropertyMap<S, D> propertyMap) {
        ModelMapper modelMapper = new ModelMapper();
        modelMapper.addMappings(propertyMap);

        return modelMapper.map(source, destinationType);
    }

    public <S, D> void map(S source, D destination) {
        ModelMapper modelMapper = new ModelMapper();
        modelMapper.map(source, destination);
    }

    /**
     * Writes into the supplied destination in place instead of creating a new instance.
     */
    public <S, D> void map(S source, D destination, PropertyMap<S, D> propertyMap) {
        ModelMapper modelMapper = new ModelMapper();
        modelMapper.addMappings(propertyMap);

        modelMapper.map(source, destination);
    }

    /**
     * One mapper serves all elements, so an empty list yields an empty list.
     */
    private <S, D> List<D> map(List<S> sources, Class<D> destinationType, ModelMapper modelMapper) {
        List<D> destinations = new ArrayList<>();
        sources.forEach((e) -> destinations.add(modelMapper.map(e, destinationType)));

        return destinations;
    }

    /**
     * Keeps the source page's number, size, sort and total count, so a page holding 10 of 35
     * elements still reports 35.
     */
    private <S, D> Page<D> map(Page<S> sources, Class<D> destinationType, ModelMapper modelMapper) {
        List<D> destinations = new ArrayList<>();
        sources.forEach((e) -> destinations.add(modelMapper.map(e, destinationType)));

        Pageable pageable = new PageRequest(sources.getNumber(), sources.getSize(), sources.getSort());
        return new PageImpl<>(destinations, pageable, sources.getTotalElements());
    }
}
