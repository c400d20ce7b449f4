package com.platform.account.base.safecheck;

/**
 * The outcome of the device check: whether it passed, the device token it gave, or why it failed.
 */
public class AcSafeCheckResult {

    private boolean success;
    private String deviceToken;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
