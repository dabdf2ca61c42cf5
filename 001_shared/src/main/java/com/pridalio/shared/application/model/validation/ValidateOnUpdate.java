/*
 * Marker interface with no members, distinct from the create marker.
 */
package com.pridalio.shared.application.model.validation;

public interface ValidateOnUpdate {
}
