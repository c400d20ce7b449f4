/*
 * Signed request carrying a user token and a location string; both are assigned before the
 * constructor calls sign.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ServiceListParam extends BaseBizkRequestBean<ServiceListParam> {
    private String userToken;
    private String location;

    public ServiceListParam(String userToken, String location) {
        this.userToken = userToken;
        this.location = location;
        super.sign(this);
    }

}
