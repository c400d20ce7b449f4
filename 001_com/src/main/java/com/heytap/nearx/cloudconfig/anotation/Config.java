package com.heytap.nearx.cloudconfig.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a cloud-configuration service interface or entity with the code of its configuration and
 * its type (1 a database configuration, 2 a file configuration).
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Config {
    String configCode();

    int type() default 1;
}
