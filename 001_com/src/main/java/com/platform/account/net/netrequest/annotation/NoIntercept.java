/*
 * Marks a method with OpenHttp Interceptor classes, kept at runtime so reflection can read them.
 * The list defaults to empty.
 */
package com.platform.account.net.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.Interceptor;

@Retention(value= RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Keep
public @interface NoIntercept {
    Class<? extends Interceptor>[] value() default {};
}
