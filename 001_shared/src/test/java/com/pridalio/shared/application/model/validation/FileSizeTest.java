/*
 * Validates a small Upload bean with the default Bean Validation provider to pin down how FileSize
 * behaves. A value equal to maxSize passes, a larger one fails with the fixed message, and null is
 * accepted. A constraint placed in a group is checked only when that group is requested.
 */
package com.pridalio.shared.application.model.validation;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.Test;

import lombok.AllArgsConstructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FileSizeTest {

    @AllArgsConstructor
    static class Upload {
        @FileSize(maxSize = 10)
        private Long size;

        @FileSize(maxSize = 5, groups = ValidateOnCreate.class)
        private Long createSize;
    }

    private final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    @Test
    public void refusesOnlySizesOverTheMaximum() {
        // Only size fails. createSize of 100 exceeds its limit of 5, but it belongs to
        // ValidateOnCreate, which a validation of the default group leaves out.
        Set<ConstraintViolation<Upload>> violations = validator.validate(new Upload(11L, 100L));
        assertEquals(1, violations.size());
        assertEquals("文件超过最大尺寸", violations.iterator().next().getMessage());

        assertTrue(validator.validate(new Upload(10L, null)).isEmpty());
        assertTrue(validator.validate(new Upload(null, null)).isEmpty());
    }

    @Test
    public void checksAGroupConstraintOnlyForThatGroup() {
        Set<ConstraintViolation<Upload>> violations = validator.validate(new Upload(100L, 6L), ValidateOnCreate.class);
        assertEquals(1, violations.size());
        assertEquals("createSize", violations.iterator().next().getPropertyPath().toString());
        assertTrue(validator.validate(new Upload(1L, 6L), ValidateOnUpdate.class).isEmpty());
    }
}
