/*
 * Runtime-retained method annotation that lists OkHttp Interceptor classes, empty by default;
 * @Keep stops shrinking tools from removing it.
 */
package com.oplus.account.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.Interceptor;

@Keep
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AcIgnoreIntercept {
    Class<? extends Interceptor>[] value() default {};
}
