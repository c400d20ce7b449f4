/*
 * Defines a runtime-visible marker for methods or types that carries an optional module name, kept
 * through shrinking by Keep.
 */
package com.heytap.cloudsdk.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface CloudHeaderDynamicHost {

    /**
     * 模块名
     *
     * @return 模块名
     */
    String moduleName() default "";
}
