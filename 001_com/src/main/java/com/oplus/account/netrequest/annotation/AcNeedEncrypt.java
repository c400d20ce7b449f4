package com.oplus.account.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime-retained method marker: the request body of the call is encrypted and its answer decrypted;
 * version names the encryption scheme.
 */
@Keep
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AcNeedEncrypt {
    String version() default "";
}
