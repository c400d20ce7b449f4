/*
 * Signed request carrying a process token and a validate code, with getters and setters over the
 * two public fields.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ThirdCheckLoginCodeParam extends BaseBizkRequestBean<ThirdCheckLoginCodeParam> {
    public String processToken;
    public String validateCode;

    public ThirdCheckLoginCodeParam(String processToken, String validateCode) {
        this.processToken = processToken;
        this.validateCode = validateCode;
        super.sign(this);
    }

    public String getProcessToken() {
        return this.processToken;
    }

    public String getValidateCode() {
        return this.validateCode;
    }

    /**
     * The setters run after the constructor's single sign call, and they do not repeat it.
     */
    public void setProcessToken(String processToken) {
        this.processToken = processToken;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

}
