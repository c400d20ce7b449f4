/*
 * One instance serves the whole process, and init may replace its config at any time. Until init
 * runs, isOpen and isExp answer false and the region and brand getters answer null.
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

/**
 * Holds the open-SDK config of the process, set by init. Before init the SDK counts as not open.
 */
public final class OpenSdkClient {

    private static final OpenSdkClient INSTANCE = new OpenSdkClient();

    private volatile OpenSdkConfig config;

    private OpenSdkClient() {
    }

    public static OpenSdkClient get() {
        return INSTANCE;
    }

    public void init(OpenSdkConfig config) {
        this.config = config;
    }

    public boolean isOpen() {
        // Reading the volatile field into a local once means the null check and the call use the
        // same config, even if init swaps it in between.
        OpenSdkConfig current = config;
        return current != null && current.isOpen();
    }

    public boolean isExp() {
        OpenSdkConfig current = config;
        return current != null && current.isExp();
    }

    public String getCurRegion() {
        OpenSdkConfig current = config;
        return current == null ? null : current.getCurRegion();
    }

    public String getCurBrand() {
        OpenSdkConfig current = config;
        return current == null ? null : current.getCurBrand();
    }
}
