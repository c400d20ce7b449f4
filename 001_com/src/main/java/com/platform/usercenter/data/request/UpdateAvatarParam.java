/*
 * Holds the user token and the avatar as Base64 text for an avatar upload, records the current
 * time, and fills the @SignField sign last from the populated object.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;

public class UpdateAvatarParam {

    private String userToken;
    private String base64Avatar;

    @SignField
    private String sign;
    private long timestamp;

    public UpdateAvatarParam(String userToken, String base64Avatar) {
        this.userToken = userToken;
        this.base64Avatar = base64Avatar;
        this.timestamp = System.currentTimeMillis();
        this.sign = SignHelper.encrypt(UCSignHelper.signWithAnnotation(this));
    }
}
