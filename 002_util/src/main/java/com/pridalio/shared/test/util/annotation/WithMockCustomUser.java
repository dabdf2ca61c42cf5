/*
 * Marks a test method or class to run in a security context that
 * WithMockCustomUserSecurityContextFactory builds from these attributes. @Inherited passes it from
 * a base test class to its subclasses.
 */
package com.pridalio.shared.test.util.annotation;

import com.pridalio.shared.test.util.security.WithMockCustomUserSecurityContextFactory;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.security.test.context.support.WithSecurityContext;

/**
 * 以{@link com.pridalio.shared.infrastructure.security.CustomUserDetails}用户运行测试
 */
@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
@WithSecurityContext(factory = WithMockCustomUserSecurityContextFactory.class)
public @interface WithMockCustomUser {
    String username() default "user";

    String password() default "password";

    // Authorities come back in the order given, as WithMockCustomUserTest reads them.
    String[] authorities() default {};

    String group() default "";

    // Blank means no tenant: the factory turns it into null.
    String tenant() default "";
}
