/*
 * Request body for authorize, holding the envInfo string given to the constructor.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcBizAuthRequest {
    private String envInfo = "";

    public AcBizAuthRequest(String envInfo) {
        this.envInfo = envInfo;
    }
}
