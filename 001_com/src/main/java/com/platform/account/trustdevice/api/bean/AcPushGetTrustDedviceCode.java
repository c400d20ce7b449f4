package com.platform.account.trustdevice.api.bean;

import androidx.annotation.Keep;

/**
 * The content of a push that asks this trusted device to show a sign-in code.
 */
@Keep
public class AcPushGetTrustDedviceCode {

    public String pushProcessType;
    public String requestTraceId;
    public String batchNumber;
    public String requestId;
}
