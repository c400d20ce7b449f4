package com.heytap.cloudsdk.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retry mark.
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface CloudAppRetry {

    /**
     * 当前接口重试的类型
     * @return 当前接口的重试参数
     */
    String[] retryTypes();

    /**
     * 最大重试次数，默认为1
     * @return 最大重试次数
     */
    int maxRetryCount() default 1;

    /**
     * 重试时间间隔
     * @return 重试时间间隔
     */
    long retryInterval() default 3000;
}
