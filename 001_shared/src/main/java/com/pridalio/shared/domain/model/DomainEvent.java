/*
 * Fieldless class; Lombok's @Data generates equals, hashCode and toString for it.
 */
package com.pridalio.shared.domain.model;

import lombok.Data;

@Data
public class DomainEvent {
}
