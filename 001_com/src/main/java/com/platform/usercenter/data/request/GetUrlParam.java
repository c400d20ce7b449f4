package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Asks the server for the link of a business page.
 */
@Keep
public class GetUrlParam extends BaseBizkRequestBean<GetUrlParam> {
    public String userToken;
    public String businessType;

    public GetUrlParam(String userToken, String businessType) {
        this.userToken = userToken;
        this.businessType = businessType;
        this.sign(this);
    }
}
