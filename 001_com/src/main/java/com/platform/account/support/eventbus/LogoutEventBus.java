/*
 * Logout event carrying three strings: imei, device type and an encrypted token. The constructor
 * sets them and the setters may replace them later, so a receiver sees whatever values were set
 * last. toString prints all three values, the token included.
 */
package com.platform.account.support.eventbus;

import androidx.annotation.Keep;

@Keep
public class LogoutEventBus {

    private String imei;
    private String deviceType;
    private String encryptToken;

    public LogoutEventBus(String imei, String deviceType, String encryptToken) {
        this.imei = imei;
        this.deviceType = deviceType;
        this.encryptToken = encryptToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEncryptToken() {
        return encryptToken;
    }

    public String getImei() {
        return imei;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEncryptToken(String encryptToken) {
        this.encryptToken = encryptToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public String toString() {
        return "LogoutEventBus{" +
            "imei='" + imei + '\'' +
            ", deviceType='" + deviceType + '\'' +
            ", encryptToken='" + encryptToken + '\'' +
            '}';
    }
}
