/*
 * Holds string tags for retry kinds, such as those listed in CloudAppRetry.retryTypes; the private
 * constructor blocks instantiation.
 */
package com.heytap.cloudsdk.netrequest.annotation;

import androidx.annotation.Keep;

/**
 * Retry tag.
 */
@Keep
public final class CloudAppRetryType {

    private CloudAppRetryType() {
    }

    /**
     * 网络异常重试
     */
    public static final String NETWORK_RETRY = "1";

    /**
     * IO服务端异常重试
     */
    public static final String IO_SERVER_ERROR_RETRY = "2";
}
