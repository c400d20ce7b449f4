// Stand-in for the vendor cloud-config SDK's retry policy (SDK not served): how often and how long apart a failed fetch is retried.
package com.heytap.nearx.cloudconfig.retry;

public class CustomRetryPolicy {
    public final int retryCount;
    public final long retryIntervalSeconds;

    public CustomRetryPolicy(int retryCount, long retryIntervalSeconds) {
        this.retryCount = retryCount;
        this.retryIntervalSeconds = retryIntervalSeconds;
    }
}
