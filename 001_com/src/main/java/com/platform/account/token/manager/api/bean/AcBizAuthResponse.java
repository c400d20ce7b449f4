/*
 * Gson-mapped response for authorize. It holds a business token object, a device id and an extra
 * JSON string, read and written through plain getters and setters.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AcBizAuthResponse {
    /**
     * Gson reads this field from the JSON key v3BizTokenResp, so the annotation must stay if the
     * field is renamed.
     */
    @SerializedName("v3BizTokenResp")
    private AcBizToken bizToken;
    private String deviceId;
    private String extraDataJson;

    public AcBizToken getBizToken() {
        return bizToken;
    }

    public void setBizToken(AcBizToken bizToken) {
        this.bizToken = bizToken;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getExtraDataJson() {
        return extraDataJson;
    }

    public void setExtraDataJson(String extraDataJson) {
        this.extraDataJson = extraDataJson;
    }

    /**
     * Id, access and refresh tokens, with an expiry long and an RfAdv long for the access and
     * refresh tokens. The fields are public and are read directly.
     */
    @Keep
    public static class AcBizToken {

        public String idToken;

        public String accessToken;
        public long accessTokenExp;
        public long accessTokenRfAdv;

        public String refreshToken;
        public long refreshTokenExp;
        public long refreshTokenRfAdv;

    }

}
