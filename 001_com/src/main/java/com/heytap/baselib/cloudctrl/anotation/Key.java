package com.heytap.baselib.cloudctrl.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gives the module id of a cloud-config service method; nonull asks for a default value.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {
    long moduleId() default -1L;

    boolean nonull() default false;
}
