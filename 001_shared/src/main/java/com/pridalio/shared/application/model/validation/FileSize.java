/*
 * Bean Validation constraint for fields, checked by FileSizeValidator against maxSize.
 */
package com.pridalio.shared.application.model.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Documented
@Constraint(validatedBy = FileSizeValidator.class)
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface FileSize {
    // Defaults to Long.MAX_VALUE, so without an explicit value any size passes.
    long maxSize() default Long.MAX_VALUE;

    String message() default "文件超过最大尺寸";

    // groups and payload are members that the Bean Validation spec requires of every constraint.
    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
