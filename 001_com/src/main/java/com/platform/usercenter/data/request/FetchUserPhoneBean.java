/*
 * Holds the parameters for the carrier phone-number lookup: three tokens or codes, the operator
 * type and two device identifiers. Every field is final and set once in the constructor, after
 * which sign reads the completed object.
 */
package com.platform.usercenter.data.request;

/**
 * <p>获取客户端运营商的手机号信息</p>
 */

public class FetchUserPhoneBean extends BaseBizkRequestBean<FetchUserPhoneBean> {
    private final String accessToken;
    private final String accessCode;
    private final String authCode;
    private final String operatorType;
    private final String imsi;
    private final String imei;


    public FetchUserPhoneBean(String accessToken, String accessCode, String authCode, String operatorType, String imsi, String imei) {
        this.accessToken = accessToken;
        this.accessCode = accessCode;
        this.authCode = authCode;
        this.operatorType = operatorType;
        this.imsi = imsi;
        this.imei = imei;
        super.sign(this);
    }

}
