/*
 * Marks a method with an annotation kept at runtime, so reflection can read its optional string
 * value.
 */
package com.pridalio.shared.application.annotation.log;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Updated {
    String value() default "";
}
