/*
 * Signed registration-check request carrying an account, calling code, captcha code and an
 * optional third-party process token.
 */
package com.platform.usercenter.data.request;

public class TrafficCheckRegisterBean extends BaseBizkRequestBean<TrafficCheckRegisterBean>  {
    private final String account;
    private final String countryCallingCode;
    private final String captchaCode;
    private final String thirdPartyProcessToken;

    public TrafficCheckRegisterBean(String account, String countryCallingCode, String captchaCode){
        // Delegates with a null thirdPartyProcessToken, so both constructors reach the single sign
        // call.
        this(account, countryCallingCode, captchaCode, null);
    }


    public TrafficCheckRegisterBean(String account, String countryCallingCode, String captchaCode,String thirdPartyProcessToken){
        this.account = account;
        this.countryCallingCode = countryCallingCode;
        this.captchaCode = captchaCode;
        this.thirdPartyProcessToken = thirdPartyProcessToken;
        // All four final fields are assigned before signing, including a null token from the
        // shorter constructor.
        super.sign(this);
    }

}
