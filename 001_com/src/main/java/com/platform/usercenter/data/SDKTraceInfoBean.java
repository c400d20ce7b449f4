package com.platform.usercenter.data;

/**
 * One entry of the SDK trace config: the manifest meta-data key of an SDK and the key it is
 * reported under.
 */
public class SDKTraceInfoBean {
    private String sdkName;
    private String traceKey;

    public String getSdkName() {
        return sdkName;
    }

    public String getTraceKey() {
        return traceKey;
    }
}
