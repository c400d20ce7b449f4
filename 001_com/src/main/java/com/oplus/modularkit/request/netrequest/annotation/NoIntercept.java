package com.oplus.modularkit.request.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.Interceptor;

/**
 * This annotation needs to add the annotation @NoIntercept() to the method that does not add the custom interceptor
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface NoIntercept {
    /**
     * The Interceptors needs added to the interceptor whitelist
     *
     * @return The interceptors
     */
    Class<? extends Interceptor>[] value() default {};


}
