/*
 * Gson response body for the biometric bind check; the JSON key "domainCountry" is read into the
 * region field, and the Keep annotation keeps the class and its fields from being stripped or
 * renamed.
 */
package com.platform.account.sign.guidance.data.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * AC 判断是否绑定成功响应体
 */
@Keep
public class AcBiometricCheckBindResponse {
    // 用户ID
    public String userId;
    // 绑定状态，true-表示已绑定，false-表示未绑定
    public boolean bindStatus;
    // 加密返回字符串
    public String encryptStr;
    // 国家代码
    @SerializedName("domainCountry")
    public String region;

    /**
     * Stores every argument as given, with no checks, so any of the strings may be null.
     */
    public AcBiometricCheckBindResponse(String userId, boolean bindStatus, String encryptStr, String region) {
        this.userId = userId;
        this.bindStatus = bindStatus;
        this.encryptStr = encryptStr;
        this.region = region;
    }
}
