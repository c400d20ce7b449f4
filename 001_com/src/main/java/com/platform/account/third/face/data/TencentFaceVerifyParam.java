package com.platform.account.third.face.data;

import androidx.annotation.Keep;

/**
 * What the face verification SDK needs to start: the verification order and its signature, and
 * whether the screen is in landscape.
 */
@Keep
public class TencentFaceVerifyParam {

    public final String faceId;
    public final String orderNo;
    public final String appId;
    public final String nonce;
    public final String userId;
    public final String sign;
    public final String keyLicence;
    public final boolean isLandscape;

    public TencentFaceVerifyParam(String faceId, String orderNo, String appId, String nonce, String userId, String sign,
            String keyLicence, boolean isLandscape) {
        this.faceId = faceId;
        this.orderNo = orderNo;
        this.appId = appId;
        this.nonce = nonce;
        this.userId = userId;
        this.sign = sign;
        this.keyLicence = keyLicence;
        this.isLandscape = isLandscape;
    }
}
