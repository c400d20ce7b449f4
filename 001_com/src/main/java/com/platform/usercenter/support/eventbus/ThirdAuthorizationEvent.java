/*
 * Event carrying the outcome of a third-party authorization. The meaning of the token and id
 * fields depends on the provider named in thirdPartyType, as the inline notes show. reqHashCode is
 * passed through unchanged.
 */
package com.platform.usercenter.support.eventbus;

/**
 * Description : 第三方授权登录成功后的事件
 *
 */
public class ThirdAuthorizationEvent {
    public int reqHashCode;
    public String thirdPartyToken; // wx=code or fb=accessToken or google=accountName
    public String thirdPartyId; // fb=userId or google=email
    public String thirdPartyType; // FACEBOOK/GOOGLE/WECHAT
    public String loginUsername;
    public String birthday;

    /**
     * The arguments come in the order token, type, id, but the fields are declared as token, id,
     * type. Swapping the two string arguments still compiles and stores each value in the other
     * field.
     */
    public ThirdAuthorizationEvent(int reqHashCode,
                                   String thirdPartyToken,
                                   String thirdPartyType,
                                   String thirdPartyId, String loginUsername, String birthday) {
        this.reqHashCode = reqHashCode;
        this.thirdPartyToken = thirdPartyToken;
        this.thirdPartyType = thirdPartyType;
        this.thirdPartyId = thirdPartyId;
        this.loginUsername = loginUsername;
        this.birthday = birthday;
    }

}
