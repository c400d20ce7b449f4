package com.platform.account.net.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a call whose host is never replaced by the dynamic host config.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Keep
public @interface NoDynamicHost {
}
