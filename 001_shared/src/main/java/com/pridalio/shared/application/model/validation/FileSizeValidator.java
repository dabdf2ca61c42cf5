/*
 * Checks a Long size against the annotation's maxSize.
 */
package com.pridalio.shared.application.model.validation;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class FileSizeValidator implements ConstraintValidator<FileSize, Long> {

    private Long maxSize;

    @Override
    public void initialize(FileSize fileSize) {
        this.maxSize = fileSize.maxSize();
    }

    @Override
    public boolean isValid(Long size, ConstraintValidatorContext cxt) {

        // Null passes; the bound is inclusive, so with maxSize 1024 a size of 1024 is valid and
        // 1025 is not.
        return size == null || size <= maxSize;
    }
}
