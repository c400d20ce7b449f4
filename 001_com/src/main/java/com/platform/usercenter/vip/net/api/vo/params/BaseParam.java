package com.platform.usercenter.vip.net.api.vo.params;

import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * The body of the member (VIP) api requests: the user's token, the app key and a timestamp,
 * signed.
 */
public class BaseParam {
    protected String userToken;
    protected String appKey;
    protected String timestamp;
    @SignField
    protected String sign;

    public BaseParam(String userToken) {
        this.userToken = userToken;
        this.appKey = "YOUR_APP_KEY";
        this.timestamp = String.valueOf(System.currentTimeMillis());
        // Signed after every other field is assigned, since the signing source is built from them.
        String source = UCSignHelper.signWithAnnotation(this);
        this.sign = SignHelper.sign(source);
    }
}
