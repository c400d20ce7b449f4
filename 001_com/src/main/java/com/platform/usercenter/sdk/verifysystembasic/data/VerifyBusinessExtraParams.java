/*
 * Holds the device id and session context JSON passed along with a verification start.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

public class VerifyBusinessExtraParams {
    public String deviceId = "";
    public String sessionContextJson;
}
