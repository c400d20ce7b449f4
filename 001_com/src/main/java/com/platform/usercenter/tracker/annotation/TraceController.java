/*
 * Runtime annotation for types and methods whose sole element, response, has no default and must
 * be given.
 */
package com.platform.usercenter.tracker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface TraceController {

    Class<?> response();
}
